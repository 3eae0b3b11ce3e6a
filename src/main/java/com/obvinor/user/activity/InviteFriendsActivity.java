/*
 * Shows a user's successful invitation count, the weekly invite codes left, and a three-column
 * grid of rewards that can be claimed against that count. onCreate builds the adapter and click
 * handlers, then starts two requests: one for the remaining-code count, and one for the reward
 * list. The list request's onFinish chains the user's invitation info, so the split into claimed
 * and unclaimed items runs after the list has been stored. A successful claim returns fresh
 * exchange info that goes through the same marking logic. Creating a code shows it in a dialog
 * with a copy action and lowers the local remaining count. The callbacks share the fields
 * invitationCount, remainingInviteCodes, exchangeItems and exchangedItemNames.
 */
package com.obvinor.user.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.beans.pojo.InvitationCode;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.ui.dialogs.MessageDialog;
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.common.utils.network.HttpCallback;
import com.obvinor.mimikkoui.adapters.InviteExchangeAdapter;
import com.obvinor.mimikkoui.api.UserService;
import com.obvinor.mimikkoui.functional.StreamPredicate;
import com.obvinor.mimikkoui.functions.ValueConsumer;
import com.obvinor.mimikkoui.quickadapter.QuickAdapter;
import com.obvinor.mimikkoui.route.RouteTarget;
import com.obvinor.mimikkoui.stream.CollectionStream;
import com.obvinor.mimikkoui.views.ViewObservables;
import com.obvinor.user.R;
import com.obvinor.user.beans.InviteExchangeItem;
import com.obvinor.user.beans.InviteExchangeResponse;
import com.obvinor.user.beans.UserInvitationExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RouteTarget(path = "/user/invitefriends")
public class InviteFriendsActivity extends BaseActivity {
   private RecyclerView awardRecyclerView;
   private TextView successfulInviteText;
   private TextView inviteCodeTimesText;
   /**
    * Reward items from the server; invitationListCallback replaces this reference with the loaded
    * rows, which the marking code then splits and hands to the adapter.
    */
   private List<InviteExchangeItem> exchangeItems;
   /**
    * Entries of the user's exchange record, replaced by each invitation-info or exchange response.
    * They are matched against item names on one marking path and, by substring, against exchange
    * ids on the other.
    */
   List<String> exchangedItemNames;
   private List<String> selectedItemNames;
   /**
    * Successful invitations, set from the invitation info and read at tap time to decide whether a
    * reward can be claimed.
    */
   private int invitationCount = 0;
   /**
    * Invite codes left this week; set from the server and decremented locally after each created
    * code.
    */
   private  int remainingInviteCodes = 0;
   /**
    * Chooses the marking path in the info and exchange callbacks: true uses the id-based split
    * that reorders the adapter, while false re-marks the existing items by name in place.
    */
   private boolean initialLoad = true;
   private UserService userApi;

   private HttpCallback<HttpResponseV2<UserInvitationExchange>> userInvitationCallback;
   private HttpCallback<HttpResponseV2<InviteExchangeResponse>>exchangeCallback;
   private HttpCallback<PagedDataSet<InviteExchangeItem>> invitationListCallback;
   private HttpCallback<HttpResponseV2<Integer>> inviteCodeCountCallback;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_invite_friends);
      setHomeVisible(true);

      setHomeVisible(true);


      // 获取控件
      inviteCodeTimesText = (TextView) findCachedView(R.id.invite_code_times);
      successfulInviteText = (TextView) findCachedView(R.id.successful_invite);
      awardRecyclerView = (RecyclerView) findViewById(R.id.invite_award_recyclerview);

      // 初始化数据
      exchangeItems = new ArrayList<>();
      exchangedItemNames = new ArrayList<>();
      List<InviteExchangeItem> delete = CollectionStream.of(exchangeItems).filter(
              new StreamPredicate<InviteExchangeItem>() {
                 @Override
                 public boolean apply(InviteExchangeItem item) {
                       return CollectionStream.of(exchangedItemNames).filter(new StreamPredicate<String>() {
                          @Override
                          public boolean apply(String s) {
                             return s.contains(item.getName());
                          }
                       }).count() <= 0;
                 }
              }
      ).toList();


      userApi = com.obvinor.common.utils.network.ApiClient.getRetrofit(this).create(UserService.class);


      // 创建适配器
      exchangeItems.removeAll(delete);
      exchangeItems.clear();

      // The adapter starts with the still-empty exchangeItems list; the rows shown later arrive
      // through replaceData and addData in the marking code.
      final InviteExchangeAdapter awardAdapter = new InviteExchangeAdapter(R.layout.item_invite_exchange, exchangeItems, invitationCount);

      // 设置点击事件，邀请次数足够时兑换奖励
      awardAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(QuickAdapter adapter, View view, int position) {
                     // Compares against invitationCount at tap time. An item needing 3 invitations
                     // is claimable at a count of 3 or more, while a count of 2 only shows a toast
                     // asking the user to invite more friends.
                     if (((InviteExchangeItem) awardAdapter.getItem(position)).getNeedExchangeCount() <= invitationCount) {
                        String userInvitationExchangeId = ((InviteExchangeItem) awardAdapter.getItem(position)).getUserInvitationExchangeId();
                        // The result, including the user's updated exchange record, comes back to
                        // exchangeCallback.
                        com.obvinor.common.utils.network.ApiClient.request(userApi.exchangeInvitationItem(userInvitationExchangeId), exchangeCallback);
                     } else {
                        Toast.makeText(InviteFriendsActivity.this, "再去多邀请一些伙伴吧", Toast.LENGTH_SHORT).show();
                     }
      }
      });

      // 设置适配器
      awardRecyclerView.setAdapter(awardAdapter);
      // 设置排列方向
      awardRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
      // 设置间隔
      awardRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(2)));


      ViewObservables.clicks(findCachedView(R.id.creat_invite_code)).subscribe(new ValueConsumer<Object>() {
         @Override
         public void accept(Object o) throws Exception {
            // Uses the locally held count, so with 0 left no request is made and a toast says this
            // week's codes are used up.
            if (remainingInviteCodes > 0) {
               com.obvinor.common.utils.network.ApiClient.request(userApi.createInvitationCode("Normal"), new HttpCallback<HttpResponseV2<InvitationCode>>(InviteFriendsActivity.this) {
                  @Override
                  public void onStart() {

                  }

                  @Override
                  public void onSuccess(HttpResponseV2<InvitationCode> result) {
                     showInviteCode(result);
                  }

                  private void showInviteCode(HttpResponseV2<InvitationCode> response) {
                     // Shows the new code id in a dialog whose copy button puts it on the
                     // clipboard as plain text. The remaining count drops by one only for a
                     // non-null response, for example from 2 to 1 with the label rewritten, and
                     // the server count is not reloaded.
                     if (response != null) {
                        new MessageDialog.Builder(InviteFriendsActivity.this)
                                .setTitle("生成").setMessage(response.getValue().getInvitationCodeId())
                                .setPositiveButton("复制", (dialog, which) -> {
                                   ClipboardManager cm = (ClipboardManager) InviteFriendsActivity.this.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                   ClipData mClipData = ClipData.newPlainText("invitationcode", response.getValue().getInvitationCodeId());
                                   cm.setPrimaryClip(mClipData);
                                   Toast.makeText(InviteFriendsActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                                }).build().show();
                        remainingInviteCodes--;
                        inviteCodeTimesText.setText("本周剩余邀请码：" + remainingInviteCodes + "个");
                     }
                  }

                  @Override
                  public void onFinish(boolean cancel) {

                  }
               });
            } else {
               Toast.makeText(InviteFriendsActivity.this, "本周的邀请码用完了哦~", Toast.LENGTH_SHORT).show();
            }
         }
      });

      // 用户邀请信息回调
      userInvitationCallback = new HttpCallback<HttpResponseV2<UserInvitationExchange>>(this) {
         @Override
         public void onStart() { }

         @Override
         public void onSuccess(HttpResponseV2<UserInvitationExchange> result) {
            handleUserInvitationInfo(result);
         }

         private void handleUserInvitationInfo(HttpResponseV2<UserInvitationExchange> response) {
            if (response != null && response.getValue() != null) {
               // The count and label are set before any marking, so taps on the grid are judged
               // against the new count even if the marking below changes nothing.
               invitationCount = response.getValue().getInvitationCount();
               successfulInviteText.setText("当前安利成功次数：" + invitationCount + "次");
               exchangedItemNames = response.getValue().getInvitationExchangeItems();

               if(!initialLoad) {
                  // 按名称重新标记兑换状态
                  List<InviteExchangeItem> itemList = exchangeItems;
                  for (InviteExchangeItem item: itemList) {
                     item.setHasExchange(false);
                  }
                  for (String name: exchangedItemNames) {
                     for (InviteExchangeItem item: itemList) {
                        if (Objects.equals(item.getName(), name)) {
                           item.setHasExchange(true);
                           break;
                        }
                     }
                  }
               } else {
                  // 筛出兑换记录中没有的项，其余标记为已兑换
                  List<InviteExchangeItem> shouldDelete = new ArrayList<>();
                  if(exchangedItemNames != null) {
                     shouldDelete=CollectionStream.of(exchangeItems).filter(new StreamPredicate<InviteExchangeItem>() {
                        @Override
                        public boolean apply(InviteExchangeItem item11) {
                           return CollectionStream.of(exchangedItemNames).filter(new StreamPredicate<String>() {
                              @Override
                              public boolean apply(String s) {
                                 return s.contains(item11.getUserInvitationExchangeId());
                              }
                           }).count() <= 0;
                        }
                     }).toList();
                  }
                  List<InviteExchangeItem> itemList = new ArrayList<>(exchangeItems);
                  // itemList is a copy, so exchangeItems keeps every item for the next split.
                  itemList.removeAll(shouldDelete);
                  for (InviteExchangeItem item: itemList) {
                     item.setHasExchange(true);
                  }

                  // Claimed items are shown first and unclaimed ones are appended. With items A
                  // (id 1) and B (id 2) and an exchange record of [1], the adapter gets A marked
                  // exchanged, then B as loaded.
                  awardAdapter.replaceData(itemList);
                  awardAdapter.addData(shouldDelete);
               }
            }
         }

         @Override
         public void onFinish(boolean cancel) {

         }
      };

      // 邀请兑换回调

      exchangeCallback = new HttpCallback<HttpResponseV2<InviteExchangeResponse>>(this) {
         @Override
         public void onStart() {

         }

         @Override
         public void onSuccess(HttpResponseV2<InviteExchangeResponse> result) {
            // A response whose isSuccessful is false changes nothing and shows no message. On
            // success, the exchange record from the response replaces exchangedItemNames, and
            // invitationCount is left as it was.
            if (result != null && result.getValue() != null && result.getValue().isSuccessful()) {
               UserInvitationExchange exchangeInfo = result.getValue().getUserInvitationExchange();
               exchangedItemNames = exchangeInfo.getInvitationExchangeItems();
               // Same two marking paths as the invitation-info callback, applied to the record
               // returned by the claim.
               if(!initialLoad) {
                  // 按名称重新标记兑换状态
                  if(result.getValue().isSuccessful()) {
                     List<InviteExchangeItem> itemList = exchangeItems;
                     for (InviteExchangeItem item: itemList) {
                        item.setHasExchange(false);
                     }
                     for (String name: exchangedItemNames) {
                        for (InviteExchangeItem item: itemList) {
                           if (Objects.equals(item.getName(), name)) {
                              item.setHasExchange(true);
                              break;
                           }
                        }
                     }
                  }
               } else {
                  // 筛出兑换记录中没有的项，其余标记为已兑换
                  List<InviteExchangeItem> shouldDelete = new ArrayList<>();
                  if(exchangedItemNames != null) {
                     shouldDelete=CollectionStream.of(exchangeItems).filter(new StreamPredicate<InviteExchangeItem>() {
                        @Override
                        public boolean apply(InviteExchangeItem item11) {
                           return CollectionStream.of(exchangedItemNames).filter(new StreamPredicate<String>() {
                              @Override
                              public boolean apply(String s) {
                                 return s.contains(item11.getUserInvitationExchangeId());
                              }
                           }).count() <= 0;
                        }
                     }).toList();
                  }
                  List<InviteExchangeItem> itemList = new ArrayList<>(exchangeItems);
                  itemList.removeAll(shouldDelete);
                  for (InviteExchangeItem item: itemList) {
                     item.setHasExchange(true);
                  }

                  awardAdapter.replaceData(itemList);
                  awardAdapter.addData(shouldDelete);
               }
            }

         }

         @Override
         public void onFinish(boolean cancel) {

         }
      };

      // 兑换奖励列表回调
      invitationListCallback = new HttpCallback<PagedDataSet<InviteExchangeItem>>(this) {

         @Override
         public void onStart() {

         }

         @Override
         public void onSuccess(PagedDataSet<InviteExchangeItem> result) {
            handleInvitationList(result);
         }

         private void handleInvitationList(PagedDataSet<InviteExchangeItem> response) {
            if(response == null)
               return;
            // The field now points at the loaded rows; nothing reaches the adapter here, because
            // the invitation-info callback passes the rows on.
            exchangeItems = response.getRows();
         }

         @Override
         public void onFinish(boolean cancel) {
            // Chained here rather than started in parallel so the invitation info is matched
            // against the loaded list. It also runs after a failed or null list, using whatever
            // exchangeItems then holds.
            com.obvinor.common.utils.network.ApiClient.request(userApi.getUserInvitationExchange(), userInvitationCallback);
         }
      };

      // 邀请码次数回调
      inviteCodeCountCallback = new HttpCallback<HttpResponseV2<Integer>>(this) {
         @Override
         public void onStart() {

         }

         @Override
         public void onSuccess(HttpResponseV2<Integer> result) {
            handleRemainingInviteCodes(result);
         }

         private void handleRemainingInviteCodes(HttpResponseV2<Integer> response) {
            if(response == null || response.getValue() == null)
               return;
            // The server value overrides the local count, including decrements made by earlier
            // code creations.
            remainingInviteCodes = response.getValue();
            inviteCodeTimesText.setText("本周剩余邀请码：" + remainingInviteCodes + "个");
         }

         @Override
         public void onFinish(boolean cancel) {

         }
      };

      // 获取兑换奖励列表
      com.obvinor.common.utils.network.ApiClient.request(userApi.getInviteExchangeItems(0, 1000), invitationListCallback);

      // 获取邀请码个数
      com.obvinor.common.utils.network.ApiClient.request(userApi.getRemainingInvitationCodeCount("Normal"), inviteCodeCountCallback);
   }

   /**
    * Adds space on the left, right and bottom of each cell and leaves the top offset untouched.
    * Two neighbouring cells are therefore 2 × space apart horizontally, while the vertical gap is
    * a single space.
    */
   public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

      private int space;

      public SpaceItemDecoration(int space) {
         this.space = space;
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         outRect.left = space;
         outRect.bottom = space;
         outRect.right = space;
      }
   }
}
