package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 光荣墙 照片: one photo of the class glory wall (business code 00010021).
 */
public class GloryPhoto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An Integer, so it can be null. Unboxing it into an int would throw.
	 */
	private Integer honorId;
	/**
	 * Storage path of the picture, turned into a URL by QiNiuImageUtil.
	 */
	private String savePath;

	public Integer getHonorId() {
		return honorId;
	}

	public String getSavePath() {
		return savePath;
	}
}
