/*
 * Wraps a single CollectionFolderBean under data, built through JsonResponseParser as the
 * @HttpResponse annotation names.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 收藏夹
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CollectionBean extends BaseBean{

    private CollectionFolderBean data;
    public CollectionBean(){
    }

}
