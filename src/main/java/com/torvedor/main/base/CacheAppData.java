package com.torvedor.main.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvedor.android.base.cache.CacheDataBase;
import com.torvedor.android.base.constant.BaseConstant;

/**
 * App-wide values (version, active activity count, search history, help phone), kept apart from
 * the user's data so that logging out does not clear them. One shared instance, as CacheUserData.
 */
public class CacheAppData extends CacheDataBase {

    protected static SharedPreferences sp = null;
    private static CacheAppData cache = null;

    public CacheAppData(Context context) {
        super(context);
    }

    protected SharedPreferences getSP(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(BaseConstant.CACHE_APP_DATA, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static CacheAppData getInstance(Context context){
		if(cache==null){
			cache = new CacheAppData(context);
		}
		return cache;
	}

	public static void keep(Context context,String key,String value){
		getInstance(context).keep(key, value);
	}

    public static String read(Context context,String key,String value){
    	return getInstance(context).read(key, value);
    }

    public static void keepInt(Context context,String key,int value){
    	getInstance(context).keepInt(key, value);
    }

    public static int readInt(Context context,String key,int value){
    	return getInstance(context).readInt(key, value);
    }

}
