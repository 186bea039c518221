/*
 * Records the parameter-setting calls made on a JDBC PreparedStatement as small command objects
 * and later replays them on a real statement. Each setter wraps its arguments in an Ant whose
 * setant calls the matching PreparedStatement method with the same index and value. Pending Ants
 * collect in ants, and addBatch moves that list into antss so a new one can start. setAnts replays
 * only the pending list. setAntss replays every batched list in order and calls addBatch on the
 * target after each one, which rebuilds the recorded batch there.
 */
package com.cynorix.ue.proxy.common;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * The guider and every Ant are Serializable. The Ant classes are non-static inner classes, so each
 * one holds a reference to its enclosing guider, and serializing an Ant writes that guider along
 * with it. Values passed to the setters are stored by reference in plain fields and are never
 * copied.
 */
public class PrepStmtSetGuider implements Serializable {

	private static final long serialVersionUID = -8103211895366746490L;
	/**
	 * Holds the completed batch entries in addBatch order. Each element is the ants list that was
	 * current at that call, or null if nothing was set since the previous addBatch or
	 * clearParameters. It stays null until the first addBatch and is only ever appended to in this
	 * class.
	 */
	private List<List<Ant>> antss;
	/**
	 * Holds the setter calls recorded since the last addBatch or clearParameters, in call order.
	 * It is null rather than empty when nothing has been recorded, and both setAnts and setAntss
	 * treat null as no parameters.
	 */
	private List<Ant> ants;

	/**
	 * operations of PreparedStatement#setXXX
	 */

	private void addAnt(Ant ant) {
		// The list is created lazily, so a guider with no recorded setters holds no list at all.
		if (ants == null) {
			ants = new LinkedList<Ant>();
		}
		// Appends without looking at parameterIndex, so setting the same index twice keeps both
		// Ants. On replay the later one runs last and, as with JDBC setters, its value replaces
		// the earlier one. For example, setInt(1, 5) then setInt(1, 7) replays as pstmt.setInt(1,
		// 5) then pstmt.setInt(1, 7), which leaves 7 bound.
		ants.add(ant);
	}

	/**
	 * Closes the current parameter set as one batch entry. No real statement is touched here; that
	 * happens only when setAntss runs.
	 */
	public void addBatch() throws SQLException {
		if (antss == null) {
			antss = new LinkedList<List<Ant>>();
		}
		// The pending list object itself is stored, not a copy. The entry stays fixed only because
		// the next line drops the reference, so later setters make a new list through addAnt
		// instead of adding to this entry.
		antss.add(this.ants);
		// Resetting to null makes the next setter create a fresh list. Calling addBatch twice in a
		// row therefore stores null as the second entry.
		this.ants = null;
	}

	/**
	 * Rebuilds the recorded batch on pstmt by applying each entry's setters in order and then
	 * calling pstmt.addBatch. For example, setInt(1, 5), addBatch, setInt(1, 7), addBatch replays
	 * as pstmt.setInt(1, 5), pstmt.addBatch(), pstmt.setInt(1, 7), pstmt.addBatch(). antss is left
	 * intact, so a second call on the same statement adds every entry again. Pending setters in
	 * ants are not applied here.
	 */
	public void setAntss(PreparedStatement pstmt) throws SQLException {
		// If addBatch was never called, nothing is applied and pstmt.addBatch is never invoked.
		if (antss == null) {
			return;
		}
		// The loop variable shadows the ants field. Inside the loop, ants is the batch entry, not
		// the pending list.
		for (List<Ant> ants : antss) {
			// a batch entry without parameters is stored as null
			if (ants != null) {
				for (Ant ant : ants) {
					ant.setant(pstmt);
				}
			}
			// Runs even for a null entry, so an addBatch with no setters before it still adds one
			// batch row to pstmt. An SQLException from a setter or from this call ends the loop,
			// and entries already added to pstmt stay added.
			pstmt.addBatch();
		}
	}

	/**
	 * Applies only the pending setters to pstmt, in the order they were recorded, and leaves antss
	 * alone. The list is not cleared, so the same values can be applied to several statements or
	 * applied again.
	 */
	public void setAnts(PreparedStatement pstmt) throws SQLException {
		// Null means nothing was recorded since creation, addBatch or clearParameters, so pstmt is
		// left unchanged.
		if (ants != null) {
			for (Ant ant : ants) {
				// If a setant throws, the loop stops. Setters before the failing one stay applied
				// on pstmt, and the ones after it are skipped.
				ant.setant(pstmt);
			}
		}
	}

	/**
	 * Discards only the pending setters. Entries already moved to antss by addBatch are kept, and
	 * setAntss will still replay them.
	 */
	public void clearParameters() throws SQLException {
		ants = null;
	}

	/**
	 * Every public setter below works the same way: it wraps its arguments in the matching Ant and
	 * records it through addAnt. It checks neither the index nor the value and touches no
	 * statement. Any error the driver would raise for these arguments appears only later, when
	 * setAnts or setAntss replays the Ant.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		addAnt(new NullAnt(parameterIndex, sqlType));
	}

	/**
	 * Holds the index and the java.sql.Types code for a null parameter, and replays the
	 * two-argument form of setNull.
	 */
	class NullAnt implements Ant {
		private static final long serialVersionUID = 1964728385009801482L;
		private int parameterIndex;
		private int sqlType;

		public NullAnt(int parameterIndex, int sqlType) {
			this.parameterIndex = parameterIndex;
			this.sqlType = sqlType;
		}

		/**
		 * Each Ant's setant has this shape: one call on pstmt with exactly the stored arguments.
		 * Replaying an Ant therefore has the same effect as making the original call on pstmt at
		 * that moment.
		 */
		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNull(parameterIndex, sqlType);
		}

	}

	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		addAnt(new BooleanAnt(parameterIndex, x));
	}

	/**
	 * The primitive value is copied into the field when the setter runs, so the replayed value is
	 * the one passed at call time.
	 */
	class BooleanAnt implements Ant {
		private static final long serialVersionUID = 376754418315899469L;

		private int parameterIndex;
		private boolean x;

		public BooleanAnt(int parameterIndex, boolean x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBoolean(parameterIndex, x);
		}

	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		addAnt(new ByteAnt(parameterIndex, x));
	}

	class ByteAnt implements Ant {
		private static final long serialVersionUID = 2289223563007459269L;

		private int parameterIndex;
		private byte x;

		public ByteAnt(int parameterIndex, byte x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setByte(parameterIndex, x);
		}

	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		addAnt(new ShortAnt(parameterIndex, x));
	}

	class ShortAnt implements Ant {
		private static final long serialVersionUID = -6748117814787472814L;

		private int parameterIndex;
		private short x;

		public ShortAnt(int parameterIndex, short x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setShort(parameterIndex, x);
		}

	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		addAnt(new IntAnt(parameterIndex, x));
	}

	/**
	 * As with the other primitive Ants, the int is fixed at recording time. Only the statement it
	 * is applied to varies between replays.
	 */
	class IntAnt implements Ant {
		private static final long serialVersionUID = 301242324558964664L;

		private int parameterIndex;
		private int x;

		public IntAnt(int parameterIndex, int x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setInt(parameterIndex, x);
		}

	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		addAnt(new LongAnt(parameterIndex, x));
	}

	class LongAnt implements Ant {
		private static final long serialVersionUID = -9217791242423877594L;

		private int parameterIndex;
		private long x;

		public LongAnt(int parameterIndex, long x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setLong(parameterIndex, x);
		}

	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		addAnt(new FloatAnt(parameterIndex, x));
	}

	class FloatAnt implements Ant {
		private static final long serialVersionUID = -1681831605456221752L;

		private int parameterIndex;
		private float x;

		public FloatAnt(int parameterIndex, float x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setFloat(parameterIndex, x);
		}

	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		addAnt(new DoubleAnt(parameterIndex, x));
	}

	class DoubleAnt implements Ant {
		private static final long serialVersionUID = 8836345590792264793L;

		private int parameterIndex;
		private double x;

		public DoubleAnt(int parameterIndex, double x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setDouble(parameterIndex, x);
		}
	}

	/**
	 * The BigDecimal is kept by reference. A null argument is recorded as is and passed to
	 * pstmt.setBigDecimal on replay, where the driver decides how to handle it.
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws SQLException {
		addAnt(new BigDecimalAnt(parameterIndex, x));
	}

	class BigDecimalAnt implements Ant {
		private static final long serialVersionUID = 3016104812031558731L;

		private int parameterIndex;
		private BigDecimal x;

		public BigDecimalAnt(int parameterIndex, BigDecimal x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBigDecimal(parameterIndex, x);
		}

	}

	/**
	 * A null string is recorded like any other value and reaches pstmt.setString unchanged at
	 * replay.
	 */
	public void setString(int parameterIndex, String x) throws SQLException {
		addAnt(new StringAnt(parameterIndex, x));
	}

	class StringAnt implements Ant {
		private static final long serialVersionUID = -4042676161715017898L;

		private int parameterIndex;
		private String x;

		public StringAnt(int parameterIndex, String x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setString(parameterIndex, x);
		}

	}

	/**
	 * The caller's array is stored without copying. Any change the caller makes to its elements
	 * after this call and before replay is what pstmt receives.
	 */
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		addAnt(new BytesAnt(parameterIndex, x));
	}

	class BytesAnt implements Ant {
		private static final long serialVersionUID = -1126988222246515409L;

		private int parameterIndex;
		private byte[] x;

		public BytesAnt(int parameterIndex, byte[] x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBytes(parameterIndex, x);
		}

	}

	public void setDate(int parameterIndex, Date x) throws SQLException {
		addAnt(new DateAnt(parameterIndex, x));
	}

	/**
	 * java.sql.Date is mutable through setTime, and only the reference is kept here. The value
	 * bound on replay is the object's state at replay time, not at recording time.
	 */
	class DateAnt implements Ant {
		private static final long serialVersionUID = 6600876204733881361L;

		private int parameterIndex;
		private Date x;

		public DateAnt(int parameterIndex, Date x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setDate(parameterIndex, x);
		}

	}

	public void setTime(int parameterIndex, Time x) throws SQLException {
		addAnt(new TimeAnt(parameterIndex, x));
	}

	class TimeAnt implements Ant {
		private static final long serialVersionUID = 6306552436913844198L;

		private int parameterIndex;
		private Time x;

		public TimeAnt(int parameterIndex, Time x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setTime(parameterIndex, x);
		}

	}

	public void setTimestamp(int parameterIndex, Timestamp x)
			throws SQLException {
		addAnt(new TimestampAnt(parameterIndex, x));
	}

	/**
	 * The Timestamp is kept by reference, like Date and Time, so later changes to the object show
	 * up at replay.
	 */
	class TimestampAnt implements Ant {
		private static final long serialVersionUID = 8115214971824533795L;

		private int parameterIndex;
		private Timestamp x;

		public TimestampAnt(int parameterIndex, Timestamp x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setTimestamp(parameterIndex, x);
		}

	}

	/**
	 * The stream is stored unread, and the driver reads it only when setant runs, so it must still
	 * be open and positioned at replay. Each replay passes the same stream object, so data
	 * consumed by one replay is gone for the next.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		addAnt(new AsciiStreamAntint(parameterIndex, x, length));
	}

	/**
	 * Keeps an int length rather than a long so that replay calls the int overload of
	 * setAsciiStream, the same one the caller used. The long overload is recorded by
	 * AsciiStreamAntlong.
	 */
	class AsciiStreamAntint implements Ant {
		private static final long serialVersionUID = 549176493183899054L;

		private int parameterIndex;
		private InputStream x;
		private int length;

		public AsciiStreamAntint(int parameterIndex, InputStream x, int length) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setAsciiStream(parameterIndex, x, length);
		}

	}

	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		addAnt(new UnicodeStreamAnt(parameterIndex, x, length));
	}

	/**
	 * Recorded and replayed like the other stream setters, with the int length passed through
	 * unchanged to pstmt.setUnicodeStream.
	 */
	class UnicodeStreamAnt implements Ant {
		private static final long serialVersionUID = -461355514196822921L;

		private int parameterIndex;
		private InputStream x;
		private int length;

		public UnicodeStreamAnt(int parameterIndex, InputStream x, int length) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setUnicodeStream(parameterIndex, x, length);
		}

	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		addAnt(new BinaryStreamAntint(parameterIndex, x, length));
	}

	/**
	 * Uses the int-length overload of setBinaryStream. BinaryStreamAntlong and BinaryStreamAnt
	 * cover the long-length and no-length overloads.
	 */
	class BinaryStreamAntint implements Ant {
		private static final long serialVersionUID = 6373515935150450382L;

		private int parameterIndex;
		private InputStream x;
		private int length;

		public BinaryStreamAntint(int parameterIndex, InputStream x, int length) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBinaryStream(parameterIndex, x, length);
		}

	}

	/**
	 * There are three setObject overloads, each recorded by its own Ant class: ObjectAnt,
	 * ObjectAntint and ObjectAntintint. Replay therefore uses the same arity and target type as
	 * the original call.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {
		addAnt(new ObjectAntint(parameterIndex, x, targetSqlType));
	}

	class ObjectAntint implements Ant {
		private static final long serialVersionUID = 619557508706533551L;

		private int parameterIndex;
		private Object x;
		private int targetSqlType;

		public ObjectAntint(int parameterIndex, Object x, int targetSqlType) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.targetSqlType = targetSqlType;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setObject(parameterIndex, x, targetSqlType);
		}

	}

	public void setObject(int parameterIndex, Object x) throws SQLException {
		addAnt(new ObjectAnt(parameterIndex, x));
	}

	/**
	 * The Object's runtime type is inspected only when pstmt.setObject runs, so the driver chooses
	 * its SQL mapping at replay, not when this is recorded.
	 */
	class ObjectAnt implements Ant {
		private static final long serialVersionUID = 6358011160522887026L;

		private int parameterIndex;
		private Object x;

		public ObjectAnt(int parameterIndex, Object x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setObject(parameterIndex, x);
		}

	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {
		addAnt(new CharacterStreamAntint(parameterIndex, reader, length));
	}

	/**
	 * The Reader is read by the driver only during replay, and the int length is handed over as
	 * given.
	 */
	class CharacterStreamAntint implements Ant {
		private static final long serialVersionUID = -2862651594429802357L;

		private int parameterIndex;
		private Reader reader;
		private int length;

		public CharacterStreamAntint(int parameterIndex, Reader reader,
				int length) {
			this.parameterIndex = parameterIndex;
			this.reader = reader;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setCharacterStream(parameterIndex, reader, length);
		}

	}

	public void setRef(int parameterIndex, Ref x) throws SQLException {
		addAnt(new RefAnt(parameterIndex, x));
	}

	class RefAnt implements Ant {
		private static final long serialVersionUID = 381320940691448943L;

		private int parameterIndex;
		private Ref x;

		public RefAnt(int parameterIndex, Ref x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setRef(parameterIndex, x);
		}

	}

	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		addAnt(new BlobAnt(parameterIndex, x));
	}

	/**
	 * The Blob object is stored as given, and every replay passes that same object to
	 * pstmt.setBlob. The same holds for the Ref, Clob and Array Ants.
	 */
	class BlobAnt implements Ant {
		private static final long serialVersionUID = 1107711263165836000L;

		private int parameterIndex;
		private Blob x;

		public BlobAnt(int parameterIndex, Blob x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBlob(parameterIndex, x);
		}

	}

	public void setClob(int parameterIndex, Clob x) throws SQLException {
		addAnt(new ClobAnt(parameterIndex, x));
	}

	class ClobAnt implements Ant {
		private static final long serialVersionUID = -8622590701665790080L;

		private int parameterIndex;
		private Clob x;

		public ClobAnt(int parameterIndex, Clob x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setClob(parameterIndex, x);
		}

	}

	public void setArray(int parameterIndex, Array x) throws SQLException {
		addAnt(new ArrayAnt(parameterIndex, x));
	}

	class ArrayAnt implements Ant {
		private static final long serialVersionUID = -5132734180270589792L;

		private int parameterIndex;
		private Array x;

		public ArrayAnt(int parameterIndex, Array x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setArray(parameterIndex, x);
		}

	}

	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {
		addAnt(new DateAntCalendar(parameterIndex, x, cal));
	}

	/**
	 * The Calendar is kept by reference and used only at replay. Changes to it, such as a new time
	 * zone, made before then affect how the driver interprets x.
	 */
	class DateAntCalendar implements Ant {
		private static final long serialVersionUID = 8789254877105515046L;

		private int parameterIndex;
		private Date x;
		private Calendar cal;

		public DateAntCalendar(int parameterIndex, Date x, Calendar cal) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.cal = cal;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setDate(parameterIndex, x, cal);
		}

	}

	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		addAnt(new TimeAntCalendar(parameterIndex, x, cal));
	}

	class TimeAntCalendar implements Ant {
		private static final long serialVersionUID = -4911052422750202033L;

		private int parameterIndex;
		private Time x;
		private Calendar cal;

		public TimeAntCalendar(int parameterIndex, Time x, Calendar cal) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.cal = cal;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setTime(parameterIndex, x, cal);
		}

	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		addAnt(new TimestampAntCalendar(parameterIndex, x, cal));
	}

	class TimestampAntCalendar implements Ant {
		private static final long serialVersionUID = 4921975369229402023L;

		private int parameterIndex;
		private Timestamp x;
		private Calendar cal;

		public TimestampAntCalendar(int parameterIndex, Timestamp x,
				Calendar cal) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.cal = cal;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setTimestamp(parameterIndex, x, cal);
		}

	}

	public void setNull(int parameterIndex, int sqlType, String typeName)
			throws SQLException {
		addAnt(new NullAntString(parameterIndex, sqlType, typeName));
	}

	/**
	 * Kept apart from NullAnt so that replay calls the three-argument setNull and carries typeName
	 * along with the Types code.
	 */
	class NullAntString implements Ant {
		private static final long serialVersionUID = -33413346760668126L;

		private int parameterIndex;
		private int sqlType;
		private String typeName;

		public NullAntString(int parameterIndex, int sqlType, String typeName) {
			this.parameterIndex = parameterIndex;
			this.sqlType = sqlType;
			this.typeName = typeName;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNull(parameterIndex, sqlType, typeName);
		}

	}

	public void setURL(int parameterIndex, URL x) throws SQLException {
		addAnt(new URLAnt(parameterIndex, x));
	}

	/**
	 * The URL reference is passed to pstmt.setURL unchanged at replay.
	 */
	class URLAnt implements Ant {
		private static final long serialVersionUID = 5878396339538112157L;

		private int parameterIndex;
		private URL x;

		public URLAnt(int parameterIndex, URL x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setURL(parameterIndex, x);
		}

	}

	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		addAnt(new RowIdAnt(parameterIndex, x));
	}

	/**
	 * The RowId is stored as given and bound with pstmt.setRowId when replayed.
	 */
	class RowIdAnt implements Ant {
		private static final long serialVersionUID = 8644629628416172315L;

		private int parameterIndex;
		private RowId x;

		public RowIdAnt(int parameterIndex, RowId x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setRowId(parameterIndex, x);
		}

	}

	public void setNString(int parameterIndex, String value)
			throws SQLException {
		addAnt(new NStringAnt(parameterIndex, value));
	}

	class NStringAnt implements Ant {
		private static final long serialVersionUID = 5553619026131618984L;

		private int parameterIndex;
		private String value;

		public NStringAnt(int parameterIndex, String value) {
			this.parameterIndex = parameterIndex;
			this.value = value;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNString(parameterIndex, value);
		}

	}

	public void setNCharacterStream(int parameterIndex, Reader value,
			long length) throws SQLException {
		addAnt(new NCharacterStreamAntlong(parameterIndex, value, length));
	}

	/**
	 * Uses a long length, which matches the only length-taking overload of setNCharacterStream.
	 */
	class NCharacterStreamAntlong implements Ant {
		private static final long serialVersionUID = 6402176615254533847L;

		private int parameterIndex;
		private Reader value;
		private long length;

		public NCharacterStreamAntlong(int parameterIndex, Reader value,
				long length) {
			this.parameterIndex = parameterIndex;
			this.value = value;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNCharacterStream(parameterIndex, value, length);
		}

	}

	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		addAnt(new NClobAnt(parameterIndex, value));
	}

	class NClobAnt implements Ant {
		private static final long serialVersionUID = -7307067093952074121L;

		private int parameterIndex;
		private NClob value;

		public NClobAnt(int parameterIndex, NClob value) {
			this.parameterIndex = parameterIndex;
			this.value = value;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNClob(parameterIndex, value);
		}

	}

	public void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		addAnt(new ClobAntlong(parameterIndex, reader, length));
	}

	/**
	 * The Reader-based setClob with a long length. It is distinct from ClobAnt, which binds an
	 * existing Clob object, and from ClobAntReader, which passes no length.
	 */
	class ClobAntlong implements Ant {
		private static final long serialVersionUID = -5146994975576136587L;

		private int parameterIndex;
		private Reader reader;
		private long length;

		public ClobAntlong(int parameterIndex, Reader reader, long length) {
			this.parameterIndex = parameterIndex;
			this.reader = reader;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setClob(parameterIndex, reader, length);
		}

	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length)
			throws SQLException {
		addAnt(new BlobAntlong(parameterIndex, inputStream, length));
	}

	/**
	 * The stream and its long length are handed to pstmt.setBlob at replay, and the driver reads
	 * the data only then.
	 */
	class BlobAntlong implements Ant {
		private static final long serialVersionUID = -2201241647116369264L;

		private int parameterIndex;
		private InputStream inputStream;
		private long length;

		public BlobAntlong(int parameterIndex, InputStream inputStream,
				long length) {
			this.parameterIndex = parameterIndex;
			this.inputStream = inputStream;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBlob(parameterIndex, inputStream, length);
		}

	}

	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		addAnt(new NClobAntlong(parameterIndex, reader, length));
	}

	/**
	 * The Reader-based setNClob with a length. NClobAntReader handles the form without a length.
	 */
	class NClobAntlong implements Ant {
		private static final long serialVersionUID = 2246578373714160670L;

		private int parameterIndex;
		private Reader reader;
		private long length;

		public NClobAntlong(int parameterIndex, Reader reader, long length) {
			this.parameterIndex = parameterIndex;
			this.reader = reader;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNClob(parameterIndex, reader, length);
		}

	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		addAnt(new SQLXMLAnt(parameterIndex, xmlObject));
	}

	/**
	 * The SQLXML object is stored by reference and bound with pstmt.setSQLXML at replay.
	 */
	class SQLXMLAnt implements Ant {
		private static final long serialVersionUID = -5763417323649201534L;

		private int parameterIndex;
		private SQLXML xmlObject;

		public SQLXMLAnt(int parameterIndex, SQLXML xmlObject) {
			this.parameterIndex = parameterIndex;
			this.xmlObject = xmlObject;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setSQLXML(parameterIndex, xmlObject);
		}

	}

	public void setObject(int parameterIndex, Object x, int targetSqlType,
			int scaleOrLength) throws SQLException {
		addAnt(new ObjectAntintint(parameterIndex, x, targetSqlType,
				scaleOrLength));
	}

	/**
	 * scaleOrLength is passed through untouched. What it means, a scale or a length, depends on
	 * targetSqlType and is decided by the driver at replay.
	 */
	class ObjectAntintint implements Ant {
		private static final long serialVersionUID = -1998111926253645069L;

		private int parameterIndex;
		private Object x;
		private int targetSqlType;
		private int scaleOrLength;

		public ObjectAntintint(int parameterIndex, Object x, int targetSqlType,
				int scaleOrLength) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.targetSqlType = targetSqlType;
			this.scaleOrLength = scaleOrLength;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
		}

	}

	public void setAsciiStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		addAnt(new AsciiStreamAntlong(parameterIndex, x, length));
	}

	/**
	 * The long-length counterpart of AsciiStreamAntint. Its field type selects the long overload
	 * on replay.
	 */
	class AsciiStreamAntlong implements Ant {
		private static final long serialVersionUID = 5488184228061402363L;

		private int parameterIndex;
		private InputStream x;
		private long length;

		public AsciiStreamAntlong(int parameterIndex, InputStream x, long length) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setAsciiStream(parameterIndex, x, length);
		}

	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		addAnt(new BinaryStreamAntlong(parameterIndex, x, length));
	}

	class BinaryStreamAntlong implements Ant {
		private static final long serialVersionUID = 6373515935150450382L;

		private int parameterIndex;
		private InputStream x;
		private long length;

		public BinaryStreamAntlong(int parameterIndex, InputStream x, long length) {
			this.parameterIndex = parameterIndex;
			this.x = x;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBinaryStream(parameterIndex, x, length);
		}

	}

	public void setCharacterStream(int parameterIndex, Reader reader, long length)
			throws SQLException {
		addAnt(new CharacterStreamAntlong(parameterIndex, reader, length));
	}

	/**
	 * The long-length counterpart of CharacterStreamAntint. The Reader stays unread until setant
	 * runs.
	 */
	class CharacterStreamAntlong implements Ant {
		private static final long serialVersionUID = 6242405149731179929L;

		private int parameterIndex;
		private Reader reader;
		private long length;

		public CharacterStreamAntlong(int parameterIndex, Reader reader,
				long length) {
			this.parameterIndex = parameterIndex;
			this.reader = reader;
			this.length = length;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setCharacterStream(parameterIndex, reader, length);
		}

	}

	public void setAsciiStream(int parameterIndex, InputStream x)
			throws SQLException {
		addAnt(new AsciiStreamAnt(parameterIndex, x));
	}

	/**
	 * No length is stored, so at replay the driver reads the stream itself to determine how much
	 * data to send.
	 */
	class AsciiStreamAnt implements Ant {
		private static final long serialVersionUID = 159781768936373911L;

		private int parameterIndex;
		private InputStream x;

		public AsciiStreamAnt(int parameterIndex, InputStream x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setAsciiStream(parameterIndex, x);
		}

	}

	public void setBinaryStream(int parameterIndex, InputStream x)
			throws SQLException {
		addAnt(new BinaryStreamAnt(parameterIndex, x));
	}

	class BinaryStreamAnt implements Ant {
		private static final long serialVersionUID = -1718439821631968489L;

		private int parameterIndex;
		private InputStream x;

		public BinaryStreamAnt(int parameterIndex, InputStream x) {
			this.parameterIndex = parameterIndex;
			this.x = x;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBinaryStream(parameterIndex, x);
		}

	}

	public void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		addAnt(new CharacterStreamAnt(parameterIndex, reader));
	}

	class CharacterStreamAnt implements Ant {
		private static final long serialVersionUID = 4652155482639804540L;

		private int parameterIndex;
		private Reader reader;

		public CharacterStreamAnt(int parameterIndex, Reader reader) {
			this.parameterIndex = parameterIndex;
			this.reader = reader;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setCharacterStream(parameterIndex, reader);
		}

	}

	public void setNCharacterStream(int parameterIndex, Reader value)
			throws SQLException {
		addAnt(new NCharacterStreamAnt(parameterIndex, value));
	}

	class NCharacterStreamAnt implements Ant {
		private static final long serialVersionUID = 5450134196549122624L;

		private int parameterIndex;
		private Reader value;

		public NCharacterStreamAnt(int parameterIndex, Reader value) {
			this.parameterIndex = parameterIndex;
			this.value = value;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNCharacterStream(parameterIndex, value);
		}

	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		addAnt(new ClobAntReader(parameterIndex, reader));
	}

	/**
	 * Records the Reader-only setClob. Separate classes keep the Clob, Reader and
	 * Reader-with-length forms from being confused on replay.
	 */
	class ClobAntReader implements Ant {
		private static final long serialVersionUID = -6977854470683209155L;

		private int parameterIndex;
		private Reader reader;

		public ClobAntReader(int parameterIndex, Reader reader) {
			this.parameterIndex = parameterIndex;
			this.reader = reader;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setClob(parameterIndex, reader);
		}

	}

	public void setBlob(int parameterIndex, InputStream inputStream)
			throws SQLException {
		addAnt(new BlobAntInputStream(parameterIndex, inputStream));
	}

	/**
	 * The InputStream-only setBlob, with no length. It is distinct from BlobAnt, which binds an
	 * existing Blob object.
	 */
	class BlobAntInputStream implements Ant {
		private static final long serialVersionUID = 6842873139332033187L;

		private int parameterIndex;
		private InputStream inputStream;

		public BlobAntInputStream(int parameterIndex, InputStream inputStream) {
			this.parameterIndex = parameterIndex;
			this.inputStream = inputStream;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setBlob(parameterIndex, inputStream);
		}

	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		addAnt(new NClobAntReader(parameterIndex, reader));
	}

	/**
	 * Binds the Reader through the no-length setNClob, and the stream is read during replay.
	 */
	class NClobAntReader implements Ant {
		private static final long serialVersionUID = -2476120976985914551L;

		private int parameterIndex;
		private Reader reader;

		public NClobAntReader(int parameterIndex, Reader reader) {
			this.parameterIndex = parameterIndex;
			this.reader = reader;
		}

		@Override
		public void setant(PreparedStatement pstmt) throws SQLException {
			pstmt.setNClob(parameterIndex, reader);
		}

	}

	/**
	 * The contract shared by every recorded setter: setant applies one stored call to the given
	 * statement and may throw whatever that PreparedStatement method throws. Extending
	 * Serializable lets the recorded lists be serialized with the guider.
	 */
	interface Ant extends Serializable {
		void setant(PreparedStatement pstmt) throws SQLException;
	}

}
