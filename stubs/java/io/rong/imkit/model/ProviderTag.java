/* Stand-in for RongCloud IM kit (io.rong.imkit): names the message type a message template draws and how it is shown. */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showProgress();

    boolean showReadState();

    boolean showSummaryWithName();

    boolean showWarning();
}
