/*
 * Task handed to the application's runTask that saves or updates the given world feeds in the
 * database; it keeps a reference to the callback that created it.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.base.AccountInfo;
import cn.seldatix.jjchat.base.ApiTask;

import java.util.List;

class SaveWorldFeedTask extends ApiTask<AccountInfo> {

    final WorldFeedCallback parent;
    final List feeds;

    SaveWorldFeedTask(WorldFeedCallback parent, List feeds) {
        super();
        this.parent = parent;
        this.feeds = feeds;
    }

    @Override
    public void execute() {
        GlobalDao.saveOrUpdateWorldFeed(feeds);
    }
}
