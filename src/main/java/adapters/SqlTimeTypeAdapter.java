package adapters;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import e5.a_2;
import e5.b_2;
import e5.c_2;
import y4.d_2;
import y4.l_2;
import y4.n_2;
import y4.o_2;

public final class SqlTimeTypeAdapter extends n_2
{

	/**
	 * Hands out an adapter only when the raw type is exactly java.sql.Time, and null for any other
	 * type, subclasses included.
	 */
	public static final o_2 FACTORY = new o_2()
	{
		@Override
		public n_2 a(d_2 gson, TypeToken typeToken)
		{
			return (typeToken.getRawType() == Time.class) ? new SqlTimeTypeAdapter(): null;
		}
	};

	@Override
	public void d(c_2 out, Object value) throws IOException {
		writeTime(out, (Time) value);
	}
	/**
	 * SimpleDateFormat holds mutable state, so reading and writing both synchronize on this
	 * instance. The pattern is 12-hour with a marker, e.g. 02:05:09 PM.
	 */
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	@Override
	public synchronized Time b(a_2 in) throws IOException
	{
		// A NULL token is consumed and read as a null Time.
		if (in.o0() == b_2.NULL)
		{
			in.k0();
			return null;
		}
		try
		{
			Date date = format.parse(in.m0());
			return new Time(date.getTime());
		}
		catch (ParseException e)
		{
			// Unparseable text is rethrown wrapped, with the ParseException as its cause.
			throw new l_2(e);
		}
	}

	public synchronized void writeTime(c_2 out, Time value) throws IOException
	{
		out.r0((value == null) ? null: format.format(value));
	}
}
