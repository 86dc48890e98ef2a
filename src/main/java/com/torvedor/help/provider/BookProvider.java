package com.torvedor.help.provider;

import com.dajia.android.base.exception.AppException;
import com.torvedor.help.model.BookCatalogItermModel;
import com.torvedor.help.vo.BookCategoryResponse;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.model.CollectImageIDResponse;

import java.util.List;

/**
 * 导入图册数据
 */
public interface BookProvider
{
    /**
     * 获取图册目录数据
     * @param modelid
     * @param mobile
     * @return
     * @throws AppException
     */
    public BookCategoryResponse<List<BookCatalogItermModel>> getBookCatalog(String modelid, String mobile) throws AppException;
    
    /** 
     * 请求添加图片收藏
     * @param modelid
     * @param mobile
     * @param imgid
     * @return
     * @throws AppException
     */
    public BaseResponse<Object> bookCollect(String modelid, String mobile, String imgid) throws AppException;
    
    /** 
     * 获取收藏图片的ID列表
     * @param modelid
     * @param mobile
     * @return
     * @throws AppException
     */
    public CollectImageIDResponse<List<String>> collectImgid(String modelid, String mobile) throws AppException;
    
    /** 
     * 取消收藏
     * @param modelid
     * @param mobile
     * @param imgid
     * @return
     * @throws AppException
     */
    public BaseResponse<Object> bookCollectCancl(String modelid, String mobile, String imgid) throws AppException;

}
