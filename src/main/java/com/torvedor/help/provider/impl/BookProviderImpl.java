/*
 * Implements BookProvider over HTTP. Each method puts its arguments into a map under fixed keys,
 * looks up the endpoint through Configuration.getMobileUrl with a string resource, sends the
 * request via the inherited requestGet or requestPost, and parses the reply string with JSONUtil
 * into the typed response. The class keeps no fields, so calls share no state here, and none of
 * them catches AppException, so failures reach the caller.
 */
package com.torvedor.help.provider.impl;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.provider.BaseHttpProvider;
import com.torvedor.help.model.BookCatalogItermModel;
import com.torvedor.help.provider.BookProvider;
import com.torvedor.help.vo.BookCategoryResponse;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.model.CollectImageIDResponse;
import com.torvedor.main.util.Configuration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图册数据提供类
 */
public class BookProviderImpl extends BaseHttpProvider implements BookProvider {

    @Override
    public BookCategoryResponse<List<BookCatalogItermModel>> getBookCatalog(String modelid, String mobile)
            throws AppException {
        // 构造 params
        Map<String, Object> params = new HashMap<String, Object>();
        // The keys modelid and mobile are the names the server receives, and every method here
        // sends them.
        params.put("modelid", modelid);
        params.put("mobile", mobile);
        String result = requestGet(Configuration.getMobileUrl(R.string.getBookCatalog), params);

        // The anonymous TypeToken subclass keeps the full generic type, so JSONUtil can build the
        // nested list.
        Type type = new TypeToken<BookCategoryResponse<List<BookCatalogItermModel>>>() {}.getType();
        return JSONUtil.parseJSON(result, type);
    }

    @Override
    public BaseResponse<Object> bookCollect(String modelid, String mobile, String imgid) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("modelid", modelid);
        params.put("mobile", mobile);
        params.put("imgid", imgid);
        // Adding to the collection is the only call sent by POST; the other three use GET.
        String result = requestPost(Configuration.getMobileUrl(R.string.bookCollect), params);
        
        // The payload type is Object, so no typed data is built from the reply beyond what
        // BaseResponse itself holds.
        Type type = new TypeToken<BaseResponse<Object>>(){}.getType();
        return JSONUtil.parseJSON(result, type);
    }

    @Override
    public CollectImageIDResponse<List<String>> collectImgid(String modelid, String mobile) throws AppException {
        // 构造 params
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("modelid", modelid);
        params.put("mobile", mobile);
        String result = requestGet(Configuration.getMobileUrl(R.string.collectImgid), params);
        
        Type type = new TypeToken<CollectImageIDResponse<List<String>>>() {}.getType();
        return JSONUtil.parseJSON(result, type);
        
    }

    @Override
    public BaseResponse<Object> bookCollectCancl(String modelid, String mobile, String imgid) throws AppException {
        // 构造 params
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("modelid", modelid);
        params.put("mobile", mobile);
        params.put("imgid", imgid);
        // Cancelling sends the same three keys as bookCollect, but by GET and to an endpoint from
        // a separate string resource.
        String result = requestGet(Configuration.getMobileUrl(R.string.bookCollectCancl), params);
        
        Type type = new TypeToken<BaseResponse<Object>>(){}.getType();
        return JSONUtil.parseJSON(result, type);
    }

}
