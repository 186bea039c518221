package com.cynorix.ue.proxy.common;

/**
 * Carries a prepared statement's guider to the proxy, which replays its batches with setAntss
 * onto its real statement and then runs executeBatch.
 */
public class PrepStmtEventExecuteBatch extends PrepStmtEventExecute {
	private static final long serialVersionUID = 6254011817206913394L;

	public PrepStmtEventExecuteBatch(PrepStmtSetGuider prepstmtsetguider) {
		super(prepstmtsetguider);
	}
}
