/*
 * Stores user-related values in a private SharedPreferences file through the inherited keep/read
 * methods. Static wrappers route every call through one lazily created instance. The current user
 * and car model are saved as Gson JSON, and the model id and the user's phone as strings. Each of
 * these four is also held in a static field: the read methods fill it from storage on the first
 * call, keeping updates it, and remove or clear reset it.
 */
package com.torvedor.main.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.dajia.android.base.util.StringUtil;
import com.google.gson.Gson;
import com.torvedor.android.base.cache.CacheDataBase;
import com.torvedor.android.base.constant.BaseConstant;
import com.torvedor.android.framework.App;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.login.model.User;

public class CacheUserData extends CacheDataBase {
	/** 缓存车型信息 **/
    public final static String CAR_MODEL = "car_model";

	/** 缓存用户信息 **/
    public final static String USER = "user";
    public final static String MODELID = "model_id";
    /**
     * The user id is stored under this key and holds the user's phone number.
     */
    private final static String USERID = "mobile";

    /**
     * Static, so every instance shares the preferences file opened with the first context passed
     * to getSP.
     */
    protected static SharedPreferences sp = null;
    private static CacheUserData cache = null;
    
    private static User user = null;
    private static CarStyle2Model carModel = null;

    public CacheUserData(Context context) {
        super(context);
    }

    protected SharedPreferences getSP(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(BaseConstant.CACHE_USER_DATA, Context.MODE_PRIVATE);
        }
        return sp;
    }
    
    /**
     * Only the first context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static CacheUserData getInstance(Context context){
		if(cache==null){
			cache = new CacheUserData(context);
		}
		return cache;
	}
	
	public static boolean contains(Context context,String key){
		return getInstance(context).contains(key);
	}
	
	public static void keep(Context context,String key,String value){
		getInstance(context).keep(key,value );
	}
    
    public static String read(Context context,String key){
    	return getInstance(context).read(key,null);
    }
    
    public static String read(Context context,String key,String defValue){
    	return getInstance(context).read(key, defValue);
    }
    
    public static void keepInt(Context context,String key,int value){
    	getInstance(context).keepInt(key,value );
    }
    
    public static int readInt(Context context,String key,int defValue){
    	return getInstance(context).readInt( key,defValue);
    }
    
    public static void keepLong(Context context,String key,long value){
    	getInstance(context).keepLong(key,value );
    }
    
    public static long readLong(Context context,String key,long defValue){
    	return getInstance(context).readLong( key,defValue);
    }
    
	public static void keepBoolean(Context context, String key, boolean value) {
		getInstance(context).keepBoolean(key, value);
	}

	public static boolean readBoolean(Context context, String key, boolean value) {
		return getInstance(context).readBoolean(key, value);
	}
    
	/**
	 * currentUser must be non-null because getPhone is called on it after the JSON is written.
	 */
	public static void keepUser(Context context, User currentUser) {
		keep(context, USER, new Gson().toJson(currentUser));
		user = currentUser;
		keepUserID(currentUser.getPhone());
	}
	
	/**
	 * If nothing was stored, this returns null and retries storage on the next call, because the
	 * static copy stays null.
	 */
	public static User readUser() {
		if (user == null) {
			String userJson = read(App.context(), USER);
			if (StringUtil.isNotEmpty( userJson)) {
				user  = new Gson().fromJson(userJson, User.class);
			}
		}
		return user;
	} 
	
	public static void keepCarModel(Context context, CarStyle2Model currentCarModel) {
		keep(context, CAR_MODEL, new Gson().toJson(currentCarModel));
		carModel = currentCarModel;
		// The model id is kept in step with the car model and set to null when the car model is
		// null.
		if (carModel != null) {
			keepModelId(carModel.getModelid());
		}else {
			keepModelId(null);
		}
	}
	
	public static CarStyle2Model readCarModel() {
		if (carModel == null) {
			String carJson = read(App.context(), CAR_MODEL);
			if (StringUtil.isNotEmpty( carJson)) {
				carModel  = new Gson().fromJson(carJson, CarStyle2Model.class);
			}
		}
		return carModel;
	} 
	
	private static String model_id = null;
	public static void keepModelId(String currentModelId) {
		keep(App.context(), MODELID, currentModelId);
		model_id = currentModelId;
	}
	
	/**
	 * Like the other static copies, a null value makes each call read storage again until
	 * something is stored.
	 */
	public static String readModelId() {
		if (model_id == null) {
			model_id = getInstance(App.context()).read(MODELID, null);
		}
		return model_id;
	}
	
	private static String user_id = null;
	private static void keepUserID(String currentUserId) {
		keep(App.context(), USERID, currentUserId);
		user_id = currentUserId;
	}
	
	public static String readUserID() {
		if (user_id == null) {
			user_id = getInstance(App.context()).read(USERID, null);
		}
		return user_id;
	}
	
	/**
	 * Removing the user-id, USER, CAR_MODEL or MODELID key also resets its static copy.
	 */
	public static boolean remove(Context context,String key){
		boolean flag ;
		if(USERID.equals(key)){
			user_id = null;
		}else if(USER.equals(key)){
			user = null;
		}else if(CAR_MODEL.equals(key)){
			carModel = null;
		}else if(MODELID.equals(key)){
			model_id = null;
		}
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.remove(key);
		// commit writes synchronously and returns whether the write succeeded.
		flag = mEditor.commit();
		return flag;
	}
	
	/**
	 * Empties the whole preferences file and all four static copies, so later reads return null.
	 */
	public static boolean clear(Context context){
		boolean flag = false;
		user_id = null;
		model_id = null;
		user = null;
		carModel = null;
		
    	SharedPreferences.Editor mEditor = sp.edit();
    	mEditor.clear();
    	flag = mEditor.commit();
    	return flag;
	}

}
