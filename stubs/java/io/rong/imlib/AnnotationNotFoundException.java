// Stand-in for RongCloud IM (io.rong.imlib), which can't be had here: thrown when a message type lacks @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
