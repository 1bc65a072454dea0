package app.account;

import c7.b_2;
import c7.c0_2;
import c7.d_2;

import org.velvinia.baz.network.model.RatingModel;

/**
 * Callback for the logout request sent from LogoutListener. Failures are ignored.
 */
class LogoutCallback implements d_2
{
	final LogoutListener listener;

	LogoutCallback(LogoutListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void a(b_2 call, c0_2 response)
	{
		// The body must be a RatingModel with a non-null status, or this throws.
		final RatingModel res = (RatingModel) response.a();
		res.getStatus().equalsIgnoreCase("success");

	}

	@Override
	public void b(b_2 call, Throwable t)
	{
	}
}
