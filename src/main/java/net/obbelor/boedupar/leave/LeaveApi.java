package net.obbelor.boedupar.leave;

/**
 * Retrofit service of the leave screens. The leave controls create it through
 * LeaveRetrofitClient and keep it, but send every request through RequestHelper and
 * RequestHelperRepair, so it declares no calls.
 */
public interface LeaveApi {
}
