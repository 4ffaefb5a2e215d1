/*
 * Single-method listener through which a dialog hands its result back in a Bundle.
 */
package com.cf.cf685;

import android.os.Bundle;

public interface CallbackBundle
{
	public abstract void callback(Bundle bundle);
}
