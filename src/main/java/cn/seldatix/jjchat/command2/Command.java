package cn.seldatix.jjchat.command2;

import java.io.Serializable;

public interface Command extends Serializable {

    long getCmdId();
    int getCmdType();
    /**
     * Implementations are serialized with toJson and rebuilt with BaseCommand.parseCommand.
     */
    String toJson();
}
