/*
 * Adds a PhotoLike payload to BaseAsynResult; the payload stays null until setData is called.
 */
package net.obbelor.boedupar.entity.album;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 点赞信息返回结果
 * 
 */
public class PhotoLikeResult extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    private PhotoLike data;

    public PhotoLike getData() {
        return data;
    }

    public void setData(PhotoLike data) {
        this.data = data;
    }
}
