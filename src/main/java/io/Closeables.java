package io;

import java.io.Closeable;

import u5.a_2;

public abstract class Closeables
{
	/**
	 * With no pending throwable, a close failure propagates. Otherwise it is handed to a_2.a
	 * together with throwable and not thrown. A null closeable is ignored.
	 */
	public static final void closeAndSuppress(Closeable closeable, Throwable throwable)
	{
		try
		{
			if (closeable != null)
			{
				if (throwable == null)
				{
					closeable.close();
					return;
				}
				try
				{
					closeable.close();
				}
				catch (Throwable throwable2)
				{
					a_2.a(throwable, throwable2);
				}
			}
		}
		catch (Throwable thrown)
		{
			// Lets checked exceptions from close leave without being declared.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
