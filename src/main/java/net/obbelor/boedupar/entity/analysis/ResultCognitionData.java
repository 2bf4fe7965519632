/*
 * Wraps a CognitionData payload in a BaseAsynResult. getData yields null until setData stores one,
 * so the payload is optional.
 */
package net.obbelor.boedupar.entity.analysis;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 总体成绩分析-认知-返回结果
 * 
 */
public class ResultCognitionData extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    private CognitionData data;

    public CognitionData getData() {
        return data;
    }

    public void setData(CognitionData data) {
        this.data = data;
    }
}
