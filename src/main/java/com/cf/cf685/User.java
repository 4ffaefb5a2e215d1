/*
 * Holds one person's contact record (phone, name, email, weixin, a male flag, address, date and
 * detail) as public fields with matching get/set pairs. The accessors only read or assign, so code
 * that writes the fields directly and code that uses the setters share the same state, and no
 * value is checked or converted.
 */
package com.cf.cf685;

public class User {
	public String m_phone;
    public String m_name;
    public String m_email;
    public String m_weixin;
    /**
     * Stored as an int with no range check, so the setter accepts any value.
     */
    public int m_male;
    public String m_address;
    /**
     * Kept as a raw string, and nothing here parses or validates its format.
     */
    public String m_date;
    public String m_detail;
    //Getters & Setters
    
    public String getphone() {
        return m_phone;
    }

    public void setphone(String phone) {
        this.m_phone = phone;
    }
    
    public String getname() {
        return m_name;
    }
    
    public void setname(String name) {
        this.m_name = name;
    }
    
    public String getemail() {
        return m_email;
    }
    
    public void setemail(String email) {
        this.m_email = email;
    }
    
    public String getweixin() {
        return m_weixin;
    }
    
    public void setweixin(String weixin) {
        this.m_weixin = weixin;
    }

    public int getmale() {
        return m_male;
    }
    
    public void setmale(int male) {
        this.m_male = male;
    }
    
    public String getaddress() {
        return m_address;
    }
    
    public void setaddress(String address) {
        this.m_address = address;
    }
    
    public String getdate() {
        return m_date;
    }
    
    public void setdate(String date) {
        this.m_date = date;
    }
    
    public String getdetail() {
        return m_detail;
    }
    
    public void setdetail(String detail) {
        this.m_detail = detail;
    }
    
}
