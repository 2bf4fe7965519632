/*
 * Wraps a RequestForVipDate under the field name date; unlike its neighbours, it is neither
 * Serializable nor a BaseAsynResult.
 */
package net.obbelor.boedupar.entity;

public class ResultForNewTime {
	private RequestForVipDate date;

	public RequestForVipDate getDate() {
		return date;
	}

	public void setDate(RequestForVipDate date) {
		this.date = date;
	}
}
