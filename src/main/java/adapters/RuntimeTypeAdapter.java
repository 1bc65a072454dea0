/*
 * Serializes values through the Gson adapter of their runtime class rather than their declared
 * type, and reads through the declared delegate unchanged. getRuntimeType picks the class to use,
 * and write asks the shared Gson for that class's adapter. It keeps the declared delegate when the
 * runtime lookup yields only Gson's reflective adapter but the declared one is more specialised.
 */
package adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class RuntimeTypeAdapter extends TypeAdapter
{

	private final Gson gson;
	private final TypeAdapter delegate;
	private final Type declaredType;

	RuntimeTypeAdapter(Gson context, TypeAdapter delegate, Type type)
	{
		this.gson = context;
		this.delegate = delegate;
		this.declaredType = type;
	}

	// Uses the value's own class when the declared type is not specific enough.
	private Type getRuntimeType(Type _declaredType, Object value)
	{
		// Any Class counts here, not just Object. For example, declared Number.class with value
		// Integer 5 gives Integer.class. A parameterized type such as List<String> is neither a
		// Class nor a TypeVariable, so it stays declared, as does any type when the value is null.
		if ((value != null) && ((_declaredType == Object.class) || (_declaredType instanceof TypeVariable)
				|| (_declaredType instanceof Class)))
			return value.getClass();
		else
			return _declaredType;
	}

	@Override
	public Object read(JsonReader in) throws IOException
	{
		return delegate.read(in);
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException
	{
		TypeAdapter chosenDelegate = delegate;
		Type runtimeType = getRuntimeType(declaredType, value);
		// Identity compare: when value's class equals a declared Class, the existing delegate is
		// reused without a lookup.
		if (runtimeType != declaredType)
		{
			chosenDelegate = gson.getAdapter(TypeToken.get(runtimeType));
			// Keep the declared delegate when the runtime one is only the reflective fallback.
			if ((chosenDelegate instanceof ReflectiveTypeAdapterFactory.Adapter)
					&& !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter))
			{
				chosenDelegate = delegate;
			}
		}
		chosenDelegate.write(out, value);
	}
}
