// Stands in for the distribution platform's server: one API action of the local stand-in
// (PlatformServer), e.g. "application" or "favourite/add". Later endpoints implement this and are
// registered in PlatformServer.registerActions.
package com.allalin.platformstub;

import java.io.IOException;

public interface ApiAction {

    ApiReply handle(ApiRequest request) throws IOException;
}
