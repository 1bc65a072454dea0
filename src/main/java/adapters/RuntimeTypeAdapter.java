package adapters;

import b5.h_2;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import e5.a_2;
import e5.c_2;
import y4.d_2;
import y4.n_2;

/**
 * Reading always uses the declared delegate. Writing may switch to the delegate for the value's
 * runtime class.
 */
final class RuntimeTypeAdapter extends n_2
{

	private final d_2 gson;
	private final n_2 delegate;
	private final Type declaredType;

	RuntimeTypeAdapter(d_2 context, n_2 delegate, Type type)
	{
		this.gson = context;
		this.delegate = delegate;
		this.declaredType = type;
	}

	// Uses the value's own class when the declared type is not specific enough.
	private Type getRuntimeType(Type _declaredType, Object value)
	{
		// Every plain Class counts, not just Object. So a non-null value declared as Number but
		// holding an Integer is written as Integer. A parameterized declared type is kept.
		if ((value != null) && ((_declaredType == Object.class) || (_declaredType instanceof TypeVariable)
				|| (_declaredType instanceof Class)))
			return value.getClass();
		else
			return _declaredType;
	}

	@Override
	public Object b(a_2 in) throws IOException
	{
		return delegate.b(in);
	}

	@Override
	public void d(c_2 out, Object value) throws IOException
	{
		n_2 chosenDelegate = delegate;
		Type runtimeType = getRuntimeType(declaredType, value);
		if (runtimeType != declaredType)
		{
			// Looked up only when the types differ, e.g. declared Object holding a String.
			chosenDelegate = gson.j(TypeToken.get(runtimeType));
			// Keep the declared delegate when the runtime one is only the reflective fallback.
			if ((chosenDelegate instanceof h_2.b_2)
					&& !(delegate instanceof h_2.b_2))
			{
				chosenDelegate = delegate;
			}
		}
		chosenDelegate.d(out, value);
	}
}
