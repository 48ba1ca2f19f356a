/*
 * Retrofit callback tied to one cached command. A 2xx response deletes the command's cache row by
 * its id. A network failure or a non-2xx response marks the row as not sent, so it stays cached
 * for a later resend.
 */
package cn.seldatix.jjchat.command;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.command2.Command;
import cn.seldatix.jjchat.net.response.SimpleResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 命令对象发送回调
 */
public class CmdSendCallback implements Callback<SimpleResp> {

    //原始命令
    private Command command;

    /**
     * The command's id must be the one CmdSender used when caching it, since both outcomes look
     * the row up by that id.
     */
    public CmdSendCallback(Command command) {
        this.command = command;
    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {
        //发送失败，属于网络异常，下次继续发送
        GlobalDao.markCmdSendStatus(command.getCmdId(),false);
    }

    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {

        if (response.isSuccessful()){
            //发送成功，删除该命令缓存
            GlobalDao.delCacheCmd(command.getCmdId());

        }else {
            //发送失败，属于服务器问题，下次继续发送
            GlobalDao.markCmdSendStatus(command.getCmdId(),false);
        }

    }
}
