/*
 * Checks two Gson adapters. SqlTimeTypeAdapter.FACTORY maps java.sql.Time to and from twelve-hour
 * text. RuntimeTypeAdapter chooses an adapter from the value's runtime class when writing. Each
 * test builds its Gson by hand and compares exact JSON strings.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Time;

public class TypeAdaptersTest {

    @Test
    public void sqlTimeFactoryReadsAndWritesTwelveHourTimes() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(SqlTimeTypeAdapter.FACTORY).create();
        Time time = gson.fromJson("\"02:05:09 PM\"", Time.class);
        // The round trip keeps the leading zeros and the PM marker, so the written text matches
        // the parsed text exactly.
        assertEquals("\"02:05:09 PM\"", gson.toJson(time));
        // A JSON null reads as a null Time rather than an error.
        assertNull(gson.fromJson("null", Time.class));
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"25 o'clock\"", Time.class));
        // For any type other than Time, shown here with java.util.Date, the factory returns null,
        // which tells Gson to try its other factories.
        assertNull(SqlTimeTypeAdapter.FACTORY.create(gson, com.google.gson.reflect.TypeToken.get(java.util.Date.class)));
    }

    static class Base {
        int a = 1;
    }

    static class Sub extends Base {
        int b = 2;
    }

    /**
     * Writes the value through the adapter into a string, so the raw JSON can be compared without
     * Gson's own adapter lookup. The raw TypeAdapter type lets any adapter take any object.
     */
    private static String write(TypeAdapter adapter, Object value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), value);
        return out.toString();
    }

    @Test
    public void runtimeTypeIsUsedUnlessOnlyTheReflectiveFallbackWouldReplaceACustomAdapter() throws IOException {
        Gson gson = new Gson();
        TypeAdapter reflective = gson.getAdapter(Base.class);
        // The reflective adapter declared for Base gives way to Sub's, so Sub's own field b is
        // written before the inherited a.
        assertEquals("{\"b\":2,\"a\":1}", write(new RuntimeTypeAdapter(gson, reflective, Base.class), new Sub()));

        TypeAdapter custom = new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                out.value("custom");
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                in.skipValue();
                return new Base();
            }
        };
        RuntimeTypeAdapter keepsCustom = new RuntimeTypeAdapter(gson, custom, Base.class);
        // A hand-written adapter for the declared type wins over the runtime type. Reading also
        // goes through the declared adapter, so it yields a Base.
        assertEquals("\"custom\"", write(keepsCustom, new Sub()));
        assertEquals(Base.class, keepsCustom.read(new JsonReader(new java.io.StringReader("{}"))).getClass());
    }
}
