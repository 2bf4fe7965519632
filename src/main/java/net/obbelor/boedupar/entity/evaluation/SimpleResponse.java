package net.obbelor.boedupar.entity.evaluation;

/**
 * Result of the commit calls (commitStyle, commitDimension). Callers only read the envelope's
 * status, so no field of it is used.
 */
public class SimpleResponse {
}
