/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour "hh:mm:ss a" form. FACTORY
 * returns an adapter only for the raw type Time and null otherwise, so Gson keeps searching other
 * factories. The single SimpleDateFormat is shared by read and writeTime, which is why both are
 * synchronized.
 */
package adapters;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeTypeAdapter extends TypeAdapter
{

	public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory()
	{
		@Override
		public TypeAdapter create(Gson gson, TypeToken typeToken)
		{
			return (typeToken.getRawType() == Time.class) ? new SqlTimeTypeAdapter(): null;
		}
	};

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		writeTime(out, (Time) value);
	}
	/**
	 * SimpleDateFormat holds mutable parse state, so every use must hold this adapter's lock.
	 */
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	@Override
	public synchronized Time read(JsonReader in) throws IOException
	{
		if (in.peek() == JsonToken.NULL)
		{
			in.nextNull();
			return null;
		}
		try
		{
			// The pattern has no date fields, so SimpleDateFormat fills in 1 January 1970 in the
			// default time zone. The AM/PM marker is matched against the default locale's text.
			Date date = format.parse(in.nextString());
			return new Time(date.getTime());
		}
		catch (ParseException e)
		{
			// Unparsable text surfaces to Gson callers as a JsonSyntaxException.
			throw new JsonSyntaxException(e);
		}
	}

	public synchronized void writeTime(JsonWriter out, Time value) throws IOException
	{
		// A null Time is written as JSON null, mirroring the NULL check in read.
		out.value((value == null) ? null: format.format(value));
	}
}
