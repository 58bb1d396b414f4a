// Stand-in for the Easemob message body base type.
package com.easemob.chat;

public abstract class MessageBody {
}
