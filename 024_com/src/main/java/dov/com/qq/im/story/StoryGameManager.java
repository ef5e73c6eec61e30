/*
 * Checks, downloads and loads story games, which are either PTV templates handled by the template
 * manager or offline HTML packages stored under a per-game home directory. updateGameState and
 * verifyOfflineFiles inspect the files on disk, set a numeric state on the StoryGameInfo, and
 * delete the offline config when verification fails. downloadGame starts either a template
 * download or an offline-package request, and pairs the offline request with a FakeProgressTask on
 * the shared FakeProgressRunner. loadGameScripts and bindGameToView then feed the package's
 * scripts into a StoryQGSurfaceView, or push the template's settings to a provider listener.
 */
package dov.com.qq.im.story;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.biz.common.offline.OfflineEnvHelper;
import com.tencent.biz.common.util.OfflineSecurity;
import com.tencent.biz.qqstory.settings.QGSettingFragment;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qg.StoryQGSurfaceView;
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.QIMManager;
import dov.com.qq.im.capture.view.AdvancedProviderView;
import dov.com.qq.im.capture.view.ProviderView$ProviderViewListener;
import dov.com.tencent.mobileqq.shortvideo.PtvTemplateManager$PtvTemplateInfo;
import dov.com.tencent.mobileqq.shortvideo.QIMPtvTemplateManager;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.GameDownloadCallback;
import unnamed.OfflineDownloadCallback;

public class StoryGameManager
{
    /**
     * A single runner is shared by every offline download. Each start is preceded by stop, so a
     * new download replaces whatever task the runner had.
     */
    private FakeProgressRunner fakeProgressRunner;

    public StoryGameManager()
    {
        this.fakeProgressRunner = new FakeProgressRunner();
        // HtmlOffline is initialised here, before any of the package checks and requests below use
        // it.
        HtmlOffline.init();
    }

    /**
     * Recomputes the state from disk. A template gets 1 if the template manager reports it ready,
     * else 0. An offline package needs its home directory, a package check and an index.js
     * verification (both skipped in debug mode), and an existing index.js file. If all of these
     * pass, it gets 4 when a downloaded zip is still pending and 1 otherwise. Every failure gives
     * 0. checkReady runs after the state is set on every path.
     */
    public void updateGameState(StoryGameInfo paramStoryGameInfo)
    {
        if (paramStoryGameInfo == null)
            return;
        // Cleared so that a later checkGameUpdate call requests an update for this game again.
        paramStoryGameInfo.updateChecked = false;
        if (paramStoryGameInfo.isPtvTemplate())
        {
            paramStoryGameInfo.setState(((QIMPtvTemplateManager)QIMManager.getManager(3)).isTemplateReady(paramStoryGameInfo.ptvTemplateInfo) ? 1 : 0);
        }
        else
        {
            String str = getGameHomeDir(paramStoryGameInfo);
            // In debug mode the package check is bypassed, so only the home directory has to
            // exist.
            if ((new File(str).exists()) && ((QGSettingFragment.isDebugEnabled()) || (HtmlOffline.checkOfflinePackage(paramStoryGameInfo.bid))))
            {
                if ((QGSettingFragment.isDebugEnabled()) || (HtmlOffline.verifyFile(paramStoryGameInfo.bid, "http://index.js")))
                {
                    String str1 = str + "index.js";
                    if (new File(str1).exists())
                    {
                        // the package was downloaded earlier but not unzipped yet
                        if (HtmlOffline.hasPendingZip(paramStoryGameInfo.bid))
                        {
                            SLog.info("StoryGameManager", paramStoryGameInfo.bid + "上次离线包下载了，没解压，等下选中就解压");
                            paramStoryGameInfo.setState(4);
                        }
                        else
                        {
                            paramStoryGameInfo.setState(1);
                        }
                    }
                    else
                    {
                        paramStoryGameInfo.setState(0);
                    }
                }
                else
                {
                    paramStoryGameInfo.setState(0);
                    // Only a failed index.js verification deletes the config; a missing index.js
                    // file just gives state 0.
                    deleteOfflineConfig(paramStoryGameInfo);
                }
            }
            else
            {
                SLog.d("StoryGameManager", paramStoryGameInfo.bid + "离线包验证失败");
                SLog.d("StoryGameManager", "check fail reason: " + new File(str).exists() + " " + QGSettingFragment.isDebugEnabled() + " " + HtmlOffline.checkOfflinePackage(paramStoryGameInfo.bid));
                SLog.d("StoryGameManager", "check fail reason: " + new File(str).exists() + " homePath: " + str);
                paramStoryGameInfo.setState(0);
            }
        }
        paramStoryGameInfo.checkReady();
    }

    /**
     * Walks the package's verify JSON and checks each key ending in .js. A missing file, or a
     * non-empty expected hash that differs from the file's hash, makes the result false and stops
     * the loop. Keys without the .js suffix and entries with an empty hash are not checked. A
     * false result deletes the offline config, and the elapsed time is logged at color level.
     */
    public boolean verifyOfflineFiles(StoryGameInfo paramStoryGameInfo)
    {
        long l = System.currentTimeMillis();
        String str1 = getGameHomeDir(paramStoryGameInfo);
        boolean bool = true;
        if ((new File(str1).exists()) && (HtmlOffline.checkOfflinePackage(paramStoryGameInfo.bid)))
        {
            JSONObject localJSONObject = OfflineSecurity.getVerifyJson(paramStoryGameInfo.bid);
            if (localJSONObject != null)
            {
                Iterator<String> localIterator = localJSONObject.keys();
                while (localIterator.hasNext())
                {
                    String str2 = localIterator.next();
                    if (str2.endsWith(".js"))
                    {
                        if (!new File(str1 + str2).exists())
                        {
                            bool = false;
                            break;
                        }
                        String str3 = localJSONObject.optString(str2);
                        if ((!TextUtils.isEmpty(str3)) && (!str3.equals(OfflineSecurity.getFileHash(str1 + str2))))
                        {
                            bool = false;
                            break;
                        }
                    }
                }
            }
        }
        if (!bool)
            deleteOfflineConfig(paramStoryGameInfo);
        if (QLog.isColorLevel())
            QLog.d("StoryGameManager", 2, "isCheck = " + bool + ", time = " + (System.currentTimeMillis() - l) + "ms");
        return bool;
    }

    /**
     * Removes the config file HtmlOffline keeps for the game's bid and logs the outcome.
     */
    private void deleteOfflineConfig(StoryGameInfo paramStoryGameInfo)
    {
        File localFile = HtmlOffline.getConfigFile(paramStoryGameInfo.bid);
        if ((localFile != null) && (localFile.exists()) && (!localFile.delete()))
            SLog.d("StoryGameManager", paramStoryGameInfo.bid + "离线包验证失败，并且删除配置文件失败了...");
        else
            SLog.d("StoryGameManager", paramStoryGameInfo.bid + "离线包验证失败，成功删除配置文件");
    }

    /**
     * A game with id "-2000" uses its localPath as given. Any other game lives in a bid-named
     * folder under the offline root, with a trailing separator so callers can append names like
     * "index.js" directly. Example: bid abc gives getOfflineRoot("abc") + "abc/".
     */
    public static String getGameHomeDir(StoryGameInfo paramStoryGameInfo)
    {
        SLog.d("StoryGameManager", "getGameHomeDir, storyGameInfo.mId: " + paramStoryGameInfo.id);
        String str;
        if ("-2000".equals(paramStoryGameInfo.id))
        {
            str = paramStoryGameInfo.localPath;
        }
        else
        {
            SLog.d("StoryGameManager", "getGameHomeDir, storyGameInfo.mBid: " + paramStoryGameInfo.bid);
            str = OfflineEnvHelper.getOfflineRoot(paramStoryGameInfo.bid) + paramStoryGameInfo.bid + File.separator;
        }
        return str;
    }

    /**
     * Builds home + "pk/avatar/" + name + ".png", for example home + "pk/avatar/player1.png". A
     * null or empty name is replaced by the current time in milliseconds, so calls made in
     * different milliseconds get different file names.
     */
    public static String getAvatarPath(StoryGameInfo paramStoryGameInfo, String paramString)
    {
        String str1 = getGameHomeDir(paramStoryGameInfo);
        StringBuilder localStringBuilder = new StringBuilder().append(str1).append("pk/avatar/");
        Object str2;
        if (TextUtils.isEmpty(paramString))
            str2 = Long.valueOf(System.currentTimeMillis());
        else
            str2 = paramString;
        return localStringBuilder.append(str2).append(".png").toString();
    }

    /**
     * Handles three cases. With no network, a toast is shown and the state becomes 2. If the game
     * is already downloading, an offline package only restarts its progress task with the given
     * listener, and templates are left untouched. Otherwise the state becomes 3, updateChecked is
     * set so checkGameUpdate skips this game, and the download starts.
     */
    public void downloadGame(Context context, StoryGameInfo storyGameInfo, StoryGameManager$GameDownloadListener gameDownloadListener)
    {
        if (storyGameInfo == null)
            return;
        if (!NetworkUtil.isNetworkAvailable(context))
        {
            QQToast.makeText(context, "网络异常，请检查网络是否可用。", 0).show();
            storyGameInfo.setState(2);
        }
        else if (storyGameInfo.isDownloading())
        {
            if (!storyGameInfo.isPtvTemplate())
            {
                this.fakeProgressRunner.stop();
                this.fakeProgressRunner.start(new StoryGameManager$FakeProgressTask(gameDownloadListener, storyGameInfo), 200L);
            }
        }
        else
        {
            SLog.info("StoryGameManager", "downloadGame " + storyGameInfo.bid);
            storyGameInfo.setState(3);
            storyGameInfo.updateChecked = true;
            if (storyGameInfo.isPtvTemplate())
            {
                AppInterface localAppInterface = QIMManager.getAppInterface();
                QIMPtvTemplateManager localQIMPtvTemplateManager = (QIMPtvTemplateManager)QIMManager.getManager(3);
                // The template manager prepares and starts the download. GameDownloadCallback
                // receives this manager, the game and the listener.
                localQIMPtvTemplateManager.startDownload(localAppInterface, localQIMPtvTemplateManager.prepareDownload(storyGameInfo.ptvTemplateInfo, new GameDownloadCallback(this, storyGameInfo, gameDownloadListener)));
            }
            else
            {
                // The progress task starts before the package request, so progress is reported
                // while HtmlOffline handles it. Here true is passed on, whereas checkGameUpdate
                // passes false and no listener.
                this.fakeProgressRunner.stop();
                this.fakeProgressRunner.start(new StoryGameManager$FakeProgressTask(gameDownloadListener, storyGameInfo), 200L);
                requestOfflinePackage(storyGameInfo, gameDownloadListener, true);
            }
        }
    }

    /**
     * Only offline packages with network access and updateChecked still clear make a request. The
     * flag is set first, so repeated calls make no further request until updateGameState or a new
     * cycle clears it.
     */
    public void checkGameUpdate(Context paramContext, StoryGameInfo paramStoryGameInfo)
    {
        if ((!paramStoryGameInfo.isPtvTemplate()) && (NetworkUtil.isNetworkAvailable(paramContext)) && (!paramStoryGameInfo.updateChecked))
        {
            paramStoryGameInfo.updateChecked = true;
            SLog.info("StoryGameManager", "checkGameUpdate " + paramStoryGameInfo.bid);
            requestOfflinePackage(paramStoryGameInfo, null, false);
        }
    }

    /**
     * Asks HtmlOffline to check the game's bid for an update. OfflineDownloadCallback receives
     * this manager, the game, the app interface, the flag and the listener, which is null when
     * called from checkGameUpdate.
     */
    private void requestOfflinePackage(StoryGameInfo paramStoryGameInfo, StoryGameManager$GameDownloadListener paramGameDownloadListener, boolean paramBoolean)
    {
        AppInterface localAppInterface = QIMManager.getAppInterface();
        HtmlOffline.checkUpdate(paramStoryGameInfo.bid, localAppInterface, new OfflineDownloadCallback(this, paramStoryGameInfo, localAppInterface, paramBoolean, paramGameDownloadListener), paramBoolean, 0, true);
    }

    /**
     * The presence of demo.js decides whether loadGameScripts loads index.js and whether
     * bindGameToView reloads the scripts.
     */
    public boolean hasDemoScript(StoryGameInfo paramStoryGameInfo)
    {
        return new File(getGameHomeDir(paramStoryGameInfo) + "demo.js").exists();
    }

    /**
     * Nothing is loaded unless at least one of rankList.js, demo.js or index.js exists. When one
     * does, qg.js is added first, then rankList.js if present, then index.js only when there is no
     * demo.js; that last case is reported as trial_exp with the game id. Example: a package with
     * both demo.js and index.js gets qg.js (plus rankList.js) here, and index.js is left for
     * bindGameToView.
     */
    public void loadGameScripts(StoryQGSurfaceView paramStoryQGSurfaceView, StoryGameInfo paramStoryGameInfo)
    {
        String str1 = getGameHomeDir(paramStoryGameInfo);
        String str2 = str1 + "rankList.js";
        String str3 = str1 + "demo.js";
        String str4 = str1 + "index.js";
        boolean bool1 = new File(str2).exists();
        boolean bool2 = new File(str3).exists();
        boolean bool3 = new File(str4).exists();
        if ((bool1) || (bool2) || (bool3))
        {
            paramStoryQGSurfaceView.setExtResPath(str1);
            paramStoryQGSurfaceView.addJavaScriptFileFromSDCard(str1 + "qg.js");
            if (bool1)
                paramStoryQGSurfaceView.addJavaScriptFileFromSDCard(str2);
            if ((!bool2) && (bool3))
            {
                paramStoryQGSurfaceView.addJavaScriptFileFromSDCard(str4);
                StoryReportor.report("video_game", "trial_exp", 0, 0, new String[] { "", "", paramStoryGameInfo.id });
            }
        }
    }

    /**
     * First sets the game's ptvTemplateInfo as current on manager 17, whatever the game type.
     * Returns true for templates, and for offline games when paramBoolean is set and a view is
     * given. In every other case it returns false and does nothing more.
     */
    public boolean bindGameToView(StoryGameInfo paramStoryGameInfo, StoryQGSurfaceView paramStoryQGSurfaceView, boolean paramBoolean, ProviderView$ProviderViewListener paramProviderViewListener)
    {
        ((QQStoryForShotManager)QIMManager.getManager(17)).setCurrentTemplate(paramStoryGameInfo.ptvTemplateInfo);
        boolean bool;
        if (paramStoryGameInfo.isPtvTemplate())
        {
            PtvTemplateManager$PtvTemplateInfo localPtvTemplateInfo = paramStoryGameInfo.ptvTemplateInfo;
            String str = QIMPtvTemplateManager.templateDir + localPtvTemplateInfo.name;
            // The selected item is cleared, the template directory is applied, and then the value
            // and extra value are reset to the provider defaults.
            paramProviderViewListener.onItemSelected(null);
            paramProviderViewListener.onTemplateSelected(null, str, false, false);
            paramProviderViewListener.onValueChange(AdvancedProviderView.getDefaultValue());
            paramProviderViewListener.onExtraValueChange(AdvancedProviderView.getDefaultExtraValue(), false);
            if (localPtvTemplateInfo.templateStyle == 0)
                paramProviderViewListener.onEvent(101, new Object[0]);
            bool = true;
        }
        else if ((paramBoolean) && (paramStoryQGSurfaceView != null))
        {
            // When demo.js exists, loadGameScripts skipped index.js, so the view is reset and
            // reloaded with qg.js and index.js.
            if (hasDemoScript(paramStoryGameInfo))
            {
                paramStoryQGSurfaceView.reset();
                String str = getGameHomeDir(paramStoryGameInfo);
                paramStoryQGSurfaceView.setExtResPath(str);
                paramStoryQGSurfaceView.addJavaScriptFileFromSDCard(str + "qg.js");
                paramStoryQGSurfaceView.addJavaScriptFileFromSDCard(str + "index.js");
            }
            // Both JS events are dispatched whether or not the scripts were reloaded.
            paramStoryQGSurfaceView.getQGBridge().dispatchJSEvent("qg_hide_rank_list");
            paramStoryQGSurfaceView.getQGBridge().dispatchJSEvent("qg_switch_trial_to_play");
            bool = true;
        }
        else
        {
            bool = false;
        }
        return bool;
    }
}
