/*
 * Builds a bodyless HEAD request through OtherRequest, reusing GetBuilder's url, tag, params,
 * headers and id.
 */
package com.mm.michat.common.http.builder;

import com.mm.michat.common.http.request.OtherRequest;
import com.mm.michat.common.http.request.RequestCall;

public class HeadBuilder extends GetBuilder
{

    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
