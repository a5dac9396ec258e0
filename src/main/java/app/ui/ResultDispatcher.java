/*
 * Defers one of twenty-one actions to a later run. The creator stores a target, a numeric kind and
 * a value, and run casts target and value to the types that kind expects before forwarding them.
 * Most kinds turn an HTTP status code, an exception or a JSON parse error into a message for an
 * error or message callback. The others fill a level detail screen from a LevelInfo, schedule a
 * profile write, drive a serial executor, forward a leaderboard result to a wearable node, or
 * apply a typeface. Any kind outside 0..19 takes the default path.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.Melreza.AngryBalls.activities.MainActivity;
import com.jaldezo.watch.arcaneArray.LevelDetailActivity;

import app.listener.CommunityActivityCallback;
import app.listener.LevelDownloadCallback;
import app.level.LevelInfo;
import app.ui.listeners.LevelDetailPresenter;
import app.ui.listeners.WorkshopCallbacks;
import app.wear.NodeConnectionListener;
import app.wear.SendResultListener;
import app.wear.WearSuccessListener;
import app.executor.SerialExecutor;

import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstaller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

// Runs one of several posted callbacks, selected by kind
public final class ResultDispatcher implements Runnable {
   /**
    * Chooses the case in run. If kind does not match the runtime types of target and value, run
    * fails with ClassCastException.
    */
   public final int kind;
   public final Object target;
   public final Object value;

   public ResultDispatcher(Object target, int kind, Object value) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      Object target = this.target;
      Object value = this.value;
      String message;
      switch (this.kind) {
         case 0:
            ((ColorUtils)target).applyTypeface((Typeface)value);
            return;
         case 1:
            ((LevelDownloadCallback)target).reportError((String)value);
            return;
         case 2:
            // Only the status code of the okhttp Response goes into the message; its body is not
            // read here.
            message = "服务器错误: " + ((Response)value).code();
            ((LevelDownloadCallback)target).reportError(message);
            return;
         case 3:
            message = "请求失败: " + ((Exception)value).getMessage();
            ((LevelDownloadCallback)target).reportError(message);
            return;
         case 4:
            message = "解析响应失败: " + ((JSONException)value).getMessage();
            ((CommunityActivityCallback)target).showMessage(message);
            return;
         case 5:
            // The list and its size are passed separately, and the size is taken when run
            // executes.
            ArrayList levels = (ArrayList)value;
            int count = levels.size();
            ((CommunityActivityCallback)target).showLevels(levels, count);
            return;
         case 6:
            message = "解析响应失败: " + ((JSONException)value).getMessage();
            ((CommunityActivityCallback)target).showMessage(message);
            return;
         case 7:
            // The level is stored before the null check, so a null value clears resultHolder and
            // leaves every view as it was.
            LevelDetailActivity detailActivity = ((LevelDownloadCallback)target).activity;
            LevelInfo level = (LevelInfo)value;
            detailActivity.resultHolder = level;
            if (detailActivity.resultHolder != null) {
               detailActivity.titleText.setText(detailActivity.resultHolder.levelName);
               detailActivity.authorText.setText("ID: " + detailActivity.resultHolder.levelId);
               TextView difficultyView = detailActivity.ratingText;
               StringBuilder difficultyLabel = (new StringBuilder()).append("难度: ");
               int difficulty = detailActivity.resultHolder.difficulty;
               StringBuilder stars = new StringBuilder();

               // One star per difficulty point. Difficulty 3 gives three stars after the label,
               // and zero or a negative value gives the label alone.
               for(int i = 0; i < difficulty; ++i) {
                  stars.append("★");
               }

               difficultyView.setText(difficultyLabel.append(stars.toString()).toString());
               detailActivity.playsText.setText("作者: " + detailActivity.resultHolder.publisherName);
               detailActivity.likesText.setText(detailActivity.resultHolder.description);
               detailActivity.dislikesText.setText(detailActivity.resultHolder.publishDate);
               detailActivity.sizeText.setText(String.valueOf(detailActivity.resultHolder.downloads));
               detailActivity.dateText.setText(String.valueOf(detailActivity.resultHolder.startGold));
               detailActivity.difficultyText.setText(String.valueOf(detailActivity.resultHolder.startLife));
               detailActivity.ratioText.setText("路径点: " + detailActivity.resultHolder.enemyPathCount + " 个");
               detailActivity.idText.setText("槽位数: " + detailActivity.resultHolder.towerSlotCount + " 个");
               detailActivity.timeText.setText("类型数: " + detailActivity.resultHolder.enemyTypeCount + " 种");
               detailActivity.tagsText.setText("波次数: " + detailActivity.resultHolder.waveCount + " 波");
               try {
                  // A background string that Color.parseColor rejects falls back to the fixed
                  // color, so the chart area still gets a background.
                  detailActivity.chartLayout.setBackgroundColor(Color.parseColor(detailActivity.resultHolder.background));
               } catch (Exception e) {
                  detailActivity.chartLayout.setBackgroundColor(Color.parseColor("#2d5a27"));
               }

               // The chart gets the new level and is invalidated so it redraws.
               detailActivity.chartView.setLevel(detailActivity.resultHolder);
               detailActivity.chartView.invalidate();
            }

            return;
         case 8:
            message = "解析响应失败: " + ((JSONException)value).getMessage();
            ((LevelDownloadCallback)target).reportError(message);
            return;
         case 9:
            // An async handler's messages are not held back by synchronization barriers on the
            // main looper.
            Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
            // nextInt(1000) yields 0..999, so the profile write for the Context in value runs 5000
            // to 5999 ms later.
            long delay = (long)(new Random()).nextInt(Math.max(1000, 1));
            handler.postDelayed(() -> ProfileInstaller.writeProfile((Context)value), delay + 5000L);
            return;
         case 10:
            Runnable task = (Runnable)value;
            SerialExecutor executor = (SerialExecutor)target;

            // finally calls executor.scheduleNext() even when the task throws; the exception still
            // propagates.
            try {
               task.run();
               return;
            } finally {
               executor.scheduleNext();
            }
         case 11:
            SendResultListener listener = (SendResultListener)target;
            JSONObject response = (JSONObject)value;
            // The JSON is logged before the connection check. Without a messagePath, only a short
            // toast is shown and the response is not forwarded.
            Log.d("LeaderboardActivity", "onSuccess: " + response.toString());
            LeaderboardActivity leaderboard = listener.activity;
            String path = leaderboard.messagePath;
            if (path == null) {
               Toast.makeText(leaderboard, "Device not connected yet.", Toast.LENGTH_SHORT).show();
            } else {
               // Checks the wearable node at messagePath, attaching a success listener that
               // carries the response and a failure listener built with the value 3.
               leaderboard.nodeApi.isWearAppInstalled(path).addOnSuccessListener(new WearSuccessListener(leaderboard, response, 1)).addOnFailureListener(new NodeConnectionListener(leaderboard, 3));
            }

            return;
         case 12:
            MainActivity mainActivity = (MainActivity)target;
            Toast.makeText(mainActivity, "接收数据失败: " + ((Exception)value).getMessage(), Toast.LENGTH_SHORT).show();
            return;
         case 13:
            message = "服务器错误: " + ((Response)value).code();
            ((LevelDetailPresenter)target).reportLoadError(message);
            return;
         case 14:
            message = "请求失败: " + ((Exception)value).getMessage();
            ((LevelDetailPresenter)target).reportLoadError(message);
            return;
         case 15:
            message = "解析数据失败: " + ((JSONException)value).getMessage();
            ((WorkshopCallbacks)target).showMessage(message);
            return;
         case 16:
            message = "解析数据失败: " + ((JSONException)value).getMessage();
            ((WorkshopCallbacks)target).showMessage(message);
            return;
         case 17:
            message = "解析数据失败: " + ((JSONException)value).getMessage();
            ((LevelDetailPresenter)target).reportLoadError(message);
            return;
         case 18:
            message = "服务器响应错误，状态码: " + ((Response)value).code();
            ((ResponseCallback)target).onError(message);
            return;
         case 19:
            message = "解析服务器响应失败: " + ((JSONException)value).getMessage();
            ((ResponseCallback)target).onError(message);
            return;
         // Any kind outside 0..19 lands here, so value must then be an IOException and target a
         // ResponseCallback.
         default:
            message = "网络请求失败: " + ((IOException)value).getMessage();
            ((ResponseCallback)target).onError(message);
      }
   }
}
