package com.cynorix.ue.proxy.common;

import java.io.Serializable;

import javax.sql.rowset.CachedRowSet;

/**
 * The proxy's reply to an execution: what execute returned, the update count, the counts of a
 * batch, and the rows, filled on the proxy; rows and counts are null where the statement gave none.
 */
public class StmtResultSet implements Serializable {
	private static final long serialVersionUID = 2316574870113093478L;

	private boolean result;
	private int updatecount;
	private int[] batchcount;
	private CachedRowSet resultset;

	public StmtResultSet(boolean result, int updatecount, int[] batchcount, CachedRowSet resultset) {
		this.result = result;
		this.updatecount = updatecount;
		this.batchcount = batchcount;
		this.resultset = resultset;
	}

	public boolean getResult() {
		return result;
	}

	public int getUpdatecount() {
		return updatecount;
	}

	public int[] getBatchcount() {
		return batchcount;
	}

	public CachedRowSet getResultSet() {
		return resultset;
	}
}
