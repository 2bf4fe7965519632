/*
 * Adds a ClassAlbumItem payload to BaseAsynResult, giving the album result a typed data field.
 * getData returns null until setData has stored an item.
 */
package net.obbelor.boedupar.entity.album;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.ClassAlbumItem;

/**
 * 添加相册照片返回结果
 *
 */
public class ResultAlbumInfo extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    private ClassAlbumItem data;

    public ClassAlbumItem getData() {
        return data;
    }

    public void setData(ClassAlbumItem data) {
        this.data = data;
    }
}
