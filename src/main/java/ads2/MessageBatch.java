/*
 * Message list tied to an IndustryIconInfo parent; it is created already holding its first
 * message, which may be null.
 */
package ads2;

import java.util.ArrayList;

public final class MessageBatch {

    public final IndustryIconInfo parent;
    public final ArrayList messages;

    public MessageBatch(IndustryIconInfo parent, String initialMessage) {
        this.parent = parent;
        this.messages = new ArrayList();
        this.messages.add(initialMessage);
    }
}
