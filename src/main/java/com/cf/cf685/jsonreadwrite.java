/*
 * Reads a text file into one string and writes an object's toString() text to a .json file;
 * neither method parses JSON. Reading reports its errors only by printing them, while writing
 * passes them on to the caller.
 */
package com.cf.cf685;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class is used to read or write Json file.
 * 
 */

public class  jsonreadwrite {
	
	/**
	 * Joins the lines with no separator, since readLine strips line ends. A missing or unreadable
	 * file is only printed, so the result is whatever was read, which is an empty string if the
	 * file never opened.
	 */
	public static String readJson(String path) {
        File json = new File(path);
        String temp = null;
        BufferedReader bufferreader = null;
        StringBuffer data = new StringBuffer();
        
        try{
            bufferreader = new BufferedReader(new FileReader(json));
            while((temp = bufferreader.readLine()) != null){
                data.append(temp);
            }

        }catch(FileNotFoundException e1){
            e1.printStackTrace();
        
        }catch(IOException e2){
            e2.printStackTrace();
        
        }finally{
            if(bufferreader != null){
                try{
                    bufferreader.close();

                }catch(IOException e3){
                    e3.printStackTrace();
                }
 
            }
        }
        return data.toString();

    }
	
	public static void writeJson(String path, Object obj, String filename) throws IOException {
		BufferedWriter bufferwriter  = null;
		// The name is plain concatenation, so path needs its own trailing separator: "data/" plus
		// "u1" gives data/u1.json.
		File json = new File(path+filename+".json");
		if(!json.exists()){
			try{
				json.createNewFile();
			}catch(IOException e1){
				e1.printStackTrace();
			}
		}
		
		try{
			// FileWriter replaces any existing content rather than appending to it.
			bufferwriter = new BufferedWriter(new FileWriter(json));
			bufferwriter.write(obj.toString());
		
		}catch(IOException e2){
			throw e2;
		
		}finally{
			if(bufferwriter != null){
				try{
					bufferwriter.close();
				}catch(IOException e3){
					throw e3;
				}

			}
		}
	}
}
