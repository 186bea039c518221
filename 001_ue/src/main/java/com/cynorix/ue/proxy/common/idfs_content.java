package com.cynorix.ue.proxy.common;

import java.io.Serializable;

/**
 * The idfs proxy data field
 */
public class idfs_content implements Serializable {
	private static final long serialVersionUID = 4604282533344760408L;

	public byte[] content = null;

	public int len = 0;

	/**
	 * @param len
	 *            size of the content buffer
	 */
	public idfs_content(int len) {
		// The buffer is allocated at full size, while len starts at 0 and counts only the bytes
		// actually filled.
		this.content = new byte[len];
		this.len = 0;
	}
}
