package net.obbelor.boedupar.bean;

/**
 * Answer {code, msg} of api/bpcs/perp/savePerpSelect and api/bpcs/formal/saveFormalSelect; the
 * campus servers' plain answer, code "0" means saved.
 */
public class SelectSubmitResultBean extends SuccessBean {
}
