package net.daum.adam.publisher.impl.mraid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.daum.adam.publisher.impl.AdLogger;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Reads an HTTP response body as text for the owning view. Only a 2xx or 3xx status read in full
 * returns a string; any other status or a failed read reports a load failure and returns null.
 */
final class BodyResponseHandler implements ResponseHandler
{
    final MraidView owner;

    BodyResponseHandler(MraidView mraidview) {
        owner = mraidview;
    }

    private String readBody(HttpResponse response) throws IOException { 
        String body = null;
        AdLogger.log("MraidView", "Handle Response");
        // The status code becomes a string so that its first digit picks the class. For example,
        // 302 gives '3'.
        String statusCode = "" + response.getStatusLine().getStatusCode();
        // Only 2xx and 3xx responses carry a usable body
        if (statusCode.charAt(0) == '2' || statusCode.charAt(0) == '3')
        {
            BufferedReader reader = null;
            StringBuilder source = new StringBuilder();
            try {
                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line;
                while ((line = reader.readLine()) != null) {
                    source.append(line).append('\n');
                }
            }
            catch (Exception error) {
                AdLogger.log("MraidView", error.toString());
                MraidView.handleLoadFailure(owner);
                return null;
            }
            finally {
                if (reader != null) {
                    reader.close();
                }
            }
            // If reading fails partway, a load failure is reported and null is returned, as for
            // other statuses. Each line read ends in '\n'.
            body = source.toString();
        }
        else {
            MraidView.handleLoadFailure(owner);
        }
        return body;
    }

    @Override
    public final Object handleResponse(HttpResponse response) throws IOException {
        return readBody(response);
    }
}
