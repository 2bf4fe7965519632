/*
 * Serializable envelope carrying one DataRequestForV1 in the field data; toString embeds that
 * object's own toString output.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 历史版本V1
 */
public class DataForV1 implements Serializable {

	private static final long serialVersionUID = 1L;

	private DataRequestForV1 data;

	public DataRequestForV1 getData() {
		return data;
	}

	@Override
	public String toString() {
		return "DataForV1 [data=" + data + "]";
	}

	public void setData(DataRequestForV1 data) {
		this.data = data;
	}

}
