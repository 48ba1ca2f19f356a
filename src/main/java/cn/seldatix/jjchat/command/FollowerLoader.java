/*
 * Requests the follower list through APIBusiness only while logged in. FollowerCallback handles
 * the reply.
 */
package cn.seldatix.jjchat.command;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.APIBusiness;

public class FollowerLoader {

    public static void fetchFollowers(){
        if(AccountManager.isLoggedIn()){

            APIBusiness.getInstance().getFollowers(new FollowerCallback());

        }
    }

}
