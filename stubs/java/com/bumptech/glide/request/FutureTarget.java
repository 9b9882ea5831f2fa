// Stand-in for Glide's FutureTarget (com.bumptech.glide.request): a Future of the loaded resource.
package com.bumptech.glide.request;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R> {
}
