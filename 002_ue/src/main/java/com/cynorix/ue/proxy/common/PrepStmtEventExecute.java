package com.cynorix.ue.proxy.common;

import java.io.Serializable;

/**
 * Carries a prepared statement's guider to the proxy, which replays it with setAnts onto its
 * real statement and then executes that.
 */
public class PrepStmtEventExecute implements Serializable {
	private static final long serialVersionUID = -3590183374016447202L;

	private PrepStmtSetGuider prepstmtsetguider;

	public PrepStmtEventExecute(PrepStmtSetGuider prepstmtsetguider) {
		this.prepstmtsetguider = prepstmtsetguider;
	}

	public PrepStmtSetGuider getPrepstmtsetguider() {
		return prepstmtsetguider;
	}
}
