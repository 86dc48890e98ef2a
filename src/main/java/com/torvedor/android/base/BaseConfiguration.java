/*
 * Reads application settings from a properties file on the classpath, which is loaded once when
 * the class initializes, and offers typed getters over it. Every typed getter goes through
 * getProperty. getProperty looks in the file first, then in JVM system properties, then in a
 * system property named by the key's ".fallback" entry, and it expands {key} placeholders in
 * values that come from the file. The getters at the end read the fixed keys defined in
 * BaseConstant.
 */
package com.torvedor.android.base;

import android.content.Context;

import com.torvedor.android.base.constant.BaseConstant;
import com.torvedor.android.framework.App;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BaseConfiguration {
	/**
	 * The leading slash makes this an absolute classpath resource name, not one relative to this
	 * class's package.
	 */
	private static final String propertyName = "/assets/config.properties";
    static Properties defaultProperty;
    public static Map<String, String> PATH = new HashMap<String, String>();
    
    static{
    	init();
    }
    
    /**
     * defaultProperty is created before the try, so any failure is printed and leaves it empty
     * rather than null, and lookups then fall through to system properties. The Class.forName
     * probe throws when the Dalvik runtime class is absent, so on any other runtime the file is
     * never read.
     */
    static void init() {
        defaultProperty = new Properties();
        try {
            Class.forName("dalvik.system.VMRuntime");
            InputStream in = BaseConfiguration.class.getResourceAsStream(propertyName);
            try {
                defaultProperty.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    public static boolean getBoolean(String name) {
        return getBoolean(null, name, null);
    }
    
    public static boolean getBoolean(Context context, String name) {
        return getBoolean(context, name, null);
    }
    
    public static boolean getBoolean(String name, Boolean fallback) {
        return getBoolean(null, name, fallback);
    }

    /**
     * A null fallback becomes the string "null", which Boolean.valueOf reads as false, so a
     * missing key yields false; only a case-insensitive "true" yields true.
     */
    public static boolean getBoolean(Context context, String name, Boolean fallback) {
        String value = getProperty(name, String.valueOf(fallback));
        return Boolean.valueOf(value).booleanValue();
    }

    public static int getInt(String name) {
        return getInt(null, name);
    }
    
    public static int getInt(Context context, String name) {
        return getInt(context, name, null);
    }

    public static int getInt(String name, Integer fallback) {
        return getInt(null, name, fallback);
    }
    
    /**
     * A missing key with no fallback, or any value that is not a decimal int, yields -1. For
     * example "30" gives 30, but "30s" or an absent key gives -1, so a configured -1 looks the
     * same as a failure.
     */
    public static int getInt(Context context, String name, Integer fallback) {
        String value = getProperty(name, String.valueOf(fallback));
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static long getLong(String name) {
        return getLong(null, name, null);
    }
    
    public static long getLong(Context context, String name) {
        return getLong(context, name, null);
    }

    public static long getLong(String name, Long fallback) {
        return getLong(null, name, fallback);
    }
    
    /**
     * Same rules as getInt: an absent or unparsable value gives -1.
     */
    public static long getLong(Context context, String name, Long fallback) {
        String value = getProperty(name, String.valueOf(fallback));
        long result = -1;
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static String getProperty(String name) {
        return getProperty(name, null);
    }

    /**
     * Example: a key absent from both the file and system properties, with "k.fallback=other" in
     * the file, returns System.getProperty("other"). Only values taken from the file get
     * placeholder expansion. Any exception is printed and the caller's fallback is returned.
     */
    public static String getProperty(String name, String fallback) {
        String rs = null;
        try{
        	rs = defaultProperty.getProperty(name);
        	if (rs == null) {
        		rs = System.getProperty(name);
        	}else{
        		rs = replace(App.context(), rs);
        	}
        	if (rs == null) {
        		String fallbackKey = defaultProperty.getProperty(name + ".fallback");
        		if (fallbackKey != null) {
        			rs = System.getProperty(fallbackKey);
        		}else{
        			rs = replace(App.context(), rs);
        		}
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
        return rs!=null?rs:fallback;
    }

    // Substitutes each "{key}" placeholder in the value with that key's value, or with the key
    // itself when it has none
    private static String replace(Context cxt, String value) {
        String rs = value;
        if (rs != null) {
            int istart = 0, iend;
            while ((istart = rs.indexOf("{", istart)) != -1) {
                iend = rs.indexOf("}", istart);
                // An unclosed brace ends the scan and leaves the rest of the value as it is.
                if (iend == -1) {
                    break;
                }
                if (iend > istart + 1) {
                    String pKey = rs.substring(istart + 1, iend);
                    if (pKey.length() > 0) {
                    	// Each key is resolved through the full getProperty chain, so its value
                    	// can itself carry placeholders or come from system properties.
                    	String temp = getProperty(pKey, pKey);
    					rs = rs.substring(0, istart) + temp + rs.substring(iend + 1);
                    }
                } else {
                    // An empty "{}" is kept literally; stepping past the brace stops it from being
                    // found again.
                    istart++;
                }
            }
        }
        return rs;
    }
    
    public static String getAppType(){
    	String appType  = getProperty(BaseConstant.APP_TYPE);
    	return appType;
    }
    
    public static String getDebugLevel(){
    	String debugLevel  = getProperty(BaseConstant.DEBUG_LEVEL);
    	return debugLevel;
    }
    
    public static boolean getLogOpen(){
    	// An absent key means logging is off.
    	boolean logOpen  = getBoolean(BaseConstant.LOG_OPEN, false);
    	return logOpen;
    }
    
    public static String getAppDBName(){
    	String name  = getProperty(BaseConstant.APP_DB_NAME);
    	return name;
    }
    
    public static int getAppDBLevel(){
    	// Returns -1 when the level is absent or not a number.
    	int level  = getInt(BaseConstant.APP_DB_LEVEL);
    	return level;
    }
    
    public static String getAppFolderName(){
    	String name  = getProperty(BaseConstant.APP_FORDER_NAME);
    	return name;
    }
    
    public static String getAppOpenFolderName(){
    	String name  = getProperty(BaseConstant.APP_FORDER_OPEN_NAME);
    	return name;
    }
    
    public static String getWebHost(){
    	String name  = getProperty(BaseConstant.WEB_HOST);
    	return name;
    }
    
    public static String getVersionHost(){
    	String name  = getProperty(BaseConstant.MOBILE_VERSION_HOST);
    	return name;
    }
    
    public static String getMobileHost(){
    	String name  = getProperty(BaseConstant.MOBILE_HOST);
    	return name;
    }
    
    public static String getRequestToken(){
    	String name  = getProperty(BaseConstant.REQUEST_TOKEN);
    	return name;
    }
    
}
