package io;

import java.io.Closeable;

public abstract class Closeables
{
	/**
	 * With no pending throwable, a close failure propagates. Otherwise it is added to throwable as a
	 * suppressed exception and not thrown. A null closeable is ignored.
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
					if (throwable != throwable2) throwable.addSuppressed(throwable2);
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
