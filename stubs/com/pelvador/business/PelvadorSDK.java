// Stands in for the SDK's business module: the context the app sets at start.
package com.pelvador.business;

import android.content.Context;

public class PelvadorSDK {
    public static Context mContext;
}
