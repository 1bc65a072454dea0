/*
 * Receives the reply to the logout request enqueued by LogoutListener. It reads the RatingModel
 * body's status, but the local sign-out has already happened without waiting for this reply.
 */
package app.account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.velvinia.baz.network.model.RatingModel;

class LogoutCallback implements Callback
{
	final LogoutListener listener;

	LogoutCallback(LogoutListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onResponse(Call call, Response response)
	{
		// An error status brings no body, and is ignored like a failure.
		final RatingModel res = (RatingModel) response.body();
		if (res != null && res.getStatus() != null)
		{
			res.getStatus().equalsIgnoreCase("success");
		}

	}

	@Override
	public void onFailure(Call call, Throwable t)
	{
	}
}
