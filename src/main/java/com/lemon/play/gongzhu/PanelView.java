/*
 * Runs the card game from one Android view: it draws through CardPanelPaint, turns touches into
 * card selection, and moves play forward through Goon, which reads the MainUI state (10 deals, 17
 * plays one turn, 20 settles scores). In state 17, when a seat has played, Goon schedules the next
 * Goon through a Handler delay, so play runs as a chain of posted runnables until the player must
 * act; Goon then posts nothing and waits. The play and pass buttons, routed here from MainUI,
 * restart the chain with a timer after the player acts. Game data is read and changed through the
 * shared MainUI.uiinstance, while this view keeps a few flags such as wancheng and liangpai.
 */
package com.lemon.play.gongzhu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

// 主游戏界面，整个游戏的调度器
public class PanelView extends View {
	/**
	 * Result codes of MainUI.PeopleCanChu, checked in ChuButtonClick; each negative code only
	 * shows a dialog and leaves the player's turn open, and only CHU2_R_SUCCEED plays the cards.
	 */
	static final int CHU2_R_SUCCEED = 0;     	// 成功出牌 
	static final int CHU2_R_SUCCEED_HALF = 1;
	static final int CHU2_R_NOPOKER = -1;
	static final int CHU2_R_MAXHUA = -2;
	static final int CHU2_R_HASHUA_NOCHU = -3;
	static final int CHU2_R_HASLIANDUI_NOCHU = -4;
	static final int CHU2_R_CARDCOUNT = -5; 		// 第一局首轮必须出梅花2
	
	int m_chu2Index = 0;
	/**
	 * Posts runnablelight, which calls Goon; StartTimer2 and the score runnables use it to
	 * schedule the next step of play.
	 */
	Handler handlerlight = new Handler();   
	public CardPanelPaint m_Paint;
	
	Runnable runnablelight = new Runnable() {   
	    @Override  
	    public void run() {   
	    	Goon();
	    }   
	};
	Handler handlerpk = new Handler();   
	/**
	 * Sets the playing state 17 and redraws, without calling Goon; StartTimer3 fires it after 1500
	 * ms.
	 */
	Runnable runnablepk = new Runnable() {   
	    @Override  
	    public void run() {   
	    	MainUI.uiinstance.SetState(17);
	    	invalidate();
	    }   
	};
	// 动画刷新
	Handler handlerdonghuaupdate = new Handler() {    
        // Only what == 1 redraws here; runnables posted to this handler with postDelayed run
        // directly and do not pass through this method.
        public void handleMessage(Message msg) {    
            switch (msg.what) {    
            case 1:    
            	System.out.println("handlerdonghuaupdate=");
                PanelView.this.invalidate();
            }    
            super.handleMessage(msg);    
        }    
    };
    Handler handlerdonghua = new Handler();   
    
	/**
	 * Animation frame loop: it redraws and, while dong stays true, reposts itself 1 ms later; once
	 * dong is false it stops and hands control back to Goon 500 ms later through
	 * runnablegooyanchi.
	 */
	Runnable runnabledonghua = new Runnable() {  
	    @Override  
	    public void run() {   
	    	System.out.println("Runnable=");
	    	PanelView.this. invalidate();
	    	if(dong==true)
	    	{
	    		handlerdonghuaupdate.postDelayed(this, 1);  
	    	}else{
    			handlerdonghuaupdate.postDelayed(runnablegooyanchi, 500);
	    	}
	    }   
	};   
	Runnable runnablegooyanchi = new Runnable() {   
	    @Override  
	    public void run() {   
	    		MainUI.uiinstance.m_panelView.Goon();
	    }   
	};
	
	/**
	 * Sets dong before the first frame so runnabledonghua keeps reposting itself;
	 * StartTimerdonghua posts this after 1000 ms.
	 */
	Runnable runnabledonghuayanchi = new Runnable() {   
	    @Override  
	    public void run() {   
	    		dong=true;
	    		handlerdonghuaupdate.postDelayed(runnabledonghua, 1); 
	    }   
	};
	/**
	 * Runs after a four-play trick: it calls CleanPokerlistclean, resets the play count to 0 so
	 * the next trick counts from zero, then calls Goon 1000 ms later, 1500 ms after
	 * StartTimerupdatefen in total.
	 */
	Runnable runnableupdatefen = new Runnable() {   
	    @Override  
	    public void run() {   
	    		MainUI.uiinstance.CleanPokerlistclean();
	    		MainUI.uiinstance.SetMRoundNum(0);
	    		handlerlight.postDelayed(runnablelight, 1000); 
	    }   
	};
	Runnable runnableupdatefen2 = new Runnable() {   
	    @Override  
	    public void run() {   
	    		MainUI.uiinstance.CleanPokerlistclean();
	    		MainUI.uiinstance.SetMRoundNum(0);
	    		
	    		handlerlight.postDelayed(runnablelight, 1000); 
	    }   
	};
	/**
	 * Used at game end: it clears, redraws and resets the play count but posts no Goon, so the
	 * loop stays stopped.
	 */
	Runnable runnableupdatefenzero = new Runnable() {   
	    @Override  
	    public void run() {   
	    		MainUI.uiinstance.CleanPokerlistclean();
	    		invalidate();
	    		MainUI.uiinstance.SetMRoundNum(0);
	    }   
	};
	
	Boolean repaint=true;
	int abc=50;
    
    /**
     * Earlier posts are not removed, so each call queues its own Goon.
     */
    public void StartTimer2(int elapse) {
    	handlerlight.postDelayed(runnablelight, elapse);    
    }
    public void StartTimer3() {
    	handlerpk.postDelayed(runnablepk, 1500);
		
    }
 public void StartTimerdonghua() {
	 handlerdonghuaupdate.postDelayed(runnabledonghuayanchi, 1000); //延时1秒
    }
 
 public void StartTimerupdatefen() {
	 handlerdonghuaupdate.postDelayed(runnableupdatefen, 500);
    }
 public void StartTimerupdatefen2() {
	 handlerdonghuaupdate.postDelayed(runnableupdatefen2, 500);
 }
 public void StartTimerupdatefenzero() {
	 handlerdonghuaupdate.postDelayed(runnableupdatefenzero, 500);
 }
	
	
	int n=1;
	 public boolean dong=false;
	 public boolean wancheng=false;
	 
	 public int heiq=-1;
	 public int fangj=-1;
	 public int meit=-1;
	 public int honga=-1;
	 public boolean liangpai=false;
	 
	 
	/**
	 * m_Paint is built before any drawing or touch, since onDraw and onTouchEvent use it without a
	 * null check.
	 */
	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Paint = new CardPanelPaint();
	
		}

	@Override
	protected void onDraw(Canvas canvas) 
	{   
		m_Paint.Paint(canvas);
		super.onDraw(canvas);
	}
		
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		// Returning true consumes ACTION_DOWN, which Android needs before it delivers the matching
		// ACTION_UP; only the up event can redraw, when PutUp reports a change.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// 点中牌或放下牌
			m_Paint.PutDown(x, y);
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			// 抬起或选择牌
			if (m_Paint.PutUp(x, y)) {
				invalidate();
			}
		}
		return true;
	}
	/**
	 * GetState is read once, so a state set inside a case only takes effect on the next Goon call.
	 */
	void Goon()
	{
				int state = MainUI.uiinstance.GetState();
				MainUI.uiinstance.m_btnNew.setVisibility(View.GONE);
				System.out.println("Goon获取状态="+state);
				
				switch (state) {
				case 10:
				{
					// 新一局：清理并发牌
					m_Paint.ClearSel();
					MainUI.uiinstance.Clear();
					MainUI.uiinstance.PutCard();
					MainUI.uiinstance.SetFlag();
					MainUI.uiinstance.m_panelView.wancheng=false;
					liangpai=false;
					MainUI.uiinstance.SetFlag();
					// liangpai was just set to false, so the else branch runs: redraw the deal and
					// call Goon again after 1000 ms.
					if(liangpai)
					{
						MainUI.uiinstance.SetIsWaiting(true);
						MainUI.uiinstance.SetState(10);
						invalidate();
					}else{
						invalidate();
						StartTimer2(1000);
					}
					break;
				}
				case 17:
				{
					// Results 0 to 3 end the game, 11 means a seat played and play goes on, and 10
					// means the player at seat 0 must act.
					int result = MainUI.uiinstance.ChuPai();
				
					System.out.println("rr==============="+result);
					int mRoundNum = MainUI.uiinstance.GetMRoundNum();
				
					System.out.println("rr==mRoundNum============"+mRoundNum);
					
					// Four plays make a full trick: after the lists are cleared, the first card
					// each seat played is turned into an image index, so people0 to people3 each
					// hold one entry.
					if(mRoundNum==4)
					{
						
						//------清空
						MainUI.uiinstance.m_panelView.m_Paint.people0.clear();
		        		MainUI.uiinstance.m_panelView.m_Paint.people1.clear();
		        		MainUI.uiinstance.m_panelView.m_Paint.people2.clear();
		        		MainUI.uiinstance.m_panelView.m_Paint.people3.clear();
		        		 for(int i=0;i<4;i++)
							{
								MainUI.uiinstance.GetChuCards(i, MainUI.uiinstance.m_panelView.m_Paint.m_chuCards);
								
								int img=MainUI.uiinstance.GetImgIndex(MainUI.uiinstance.m_panelView.m_Paint.m_chuCards[0]);
								
								switch(i)
								{
								case 0:
									MainUI.uiinstance.m_panelView.m_Paint.people0.add(img);
			            			break;
								case 1:
									MainUI.uiinstance.m_panelView.m_Paint.people1.add(img);
			            			break;
								case 2:
									MainUI.uiinstance.m_panelView.m_Paint.people2.add(img);
			            			break;
								case 3:
									MainUI.uiinstance.m_panelView.m_Paint.people3.add(img);
			            			break;
								}
								
							}	
		        		MainUI.uiinstance.SetMChuIndex(-1);
					}
					
					if ((result == 0) || (result == 1)
							|| (result == 2)
							|| (result == 3)) {
						if(MainUI.uiinstance.Lemon.isopensound==true)
						{
							// Seat 0 passes selfSound; seats 1 to 3 pass the right, friend and
							// left sounds.
							int seat = MainUI.uiinstance.GetJustOperaterIndex();
							switch(seat)
							{
							case 0:
								m_Paint.playsound(0,MainUI.uiinstance.Lemon.selfSound);
								break;
							case 1:
								m_Paint.playsound(1,MainUI.uiinstance.Lemon.rightSound);
								break;
							case 2:
								m_Paint.playsound(2,MainUI.uiinstance.Lemon.firendSound);
								break;
							case 3:
								m_Paint.playsound(3,MainUI.uiinstance.Lemon.leftSound);
								break;
							}
						}
						
						// State 20 makes the next Goon settle scores; no timer is posted from this
						// branch.
						MainUI.uiinstance.SetState(20);
						MainUI.uiinstance.loadshaer.jifen=MainUI.uiinstance.loadshaer.getJifen();
						invalidate();
						break;
					}
					if (result == 11)
					{
						int seat = MainUI.uiinstance.GetJustOperaterIndex();
						Log.v("debug","出牌刚操作过的========"+seat);
						MainUI.uiinstance.GetChuType(seat);
						if(MainUI.uiinstance.Lemon.isopensound==true)
						{
							switch(seat)
							{
							case 1:
								m_Paint.playsound(1,MainUI.uiinstance.Lemon.rightSound);
								break;
							case 2:
								m_Paint.playsound(2,MainUI.uiinstance.Lemon.firendSound);
								break;
							case 3:
								m_Paint.playsound(3,MainUI.uiinstance.Lemon.leftSound);
								break;
							}
						}
						invalidate();
						System.out.println("44444444444444========="+mRoundNum);
						// A full trick goes through runnableupdatefen, which clears it before the
						// next Goon; otherwise the next seat acts after 1500 ms.
						if(mRoundNum==4)
						{
		   			    StartTimerupdatefen();}else{
		   			    StartTimer2(1500);
		   			    }
						break;
					} else if (result == 10)
					{
						// Waiting is set only while seat 0 still has cards. No timer is posted, so
						// the loop pauses until a button handler restarts it.
						MainUI.uiinstance.SetIsWaiting(true);
						if (MainUI.uiinstance.GetCardCount(0) == 0)
						{
							MainUI.uiinstance.SetIsWaiting(false);
						}
						else
						{
							MainUI.uiinstance.SetIsWaiting(true);
						}
						// With hints enabled and a hint available, the suggested cards are
						// preselected.
						if (MainUI.uiinstance.Lemon.bChuPaiTiShi == true)
						{
							if (MainUI.uiinstance.GetTiShi() == true)
							{
								m_Paint.ReadTiShiSel();
							}
						}
						MainUI.uiinstance.GetCurMaxIndex();
						invalidate();
						break;
					}
					break;
				}
				case 20:
				{
					// 本局结束，汇总分数
					liangpai=false;
					// Scores in seat order player, next, opposite, previous; s collects one per
					// line for setShuangkouJiFen.
					int[] fen = new int[4];
					MainUI.uiinstance.GetESViewScoreFen(fen);
					String s = "";
					for(int i=0;i<4;i++)
					{
						switch(i)
						{
						case 0:
							s = s + "玩家分数" + fen[0] + "\n";
							break;
						case 1:
							s = s + "下家分数" + fen[1] + "\n";
							break;
						case 2:
							s = s + "对家分数" + fen[2] + "\n";
							break;
						case 3:
							s = s + "上家分数" + fen[3] + "\n";
							break;
						}
					}
					// wancheng makes the saving run once per game: later Goon calls in state 20
					// skip it until state 10 sets wancheng back to false.
					if(!MainUI.uiinstance.m_panelView.wancheng)
					{
						MainUI.uiinstance.m_panelView.wancheng=true;
						StartTimerupdatefenzero();
						MainUI.uiinstance.loadshaer.setJifen(fen[0]);
						MainUI.uiinstance.loadshaer.setJifen1(fen[1]);
						MainUI.uiinstance.loadshaer.setJifen2(fen[2]);
						MainUI.uiinstance.loadshaer.setJifen3(fen[3]);
						MainUI.uiinstance.loadshaer.setShuangkouJiFen(s, fen[0]);
					}
					MainUI.uiinstance.SetState(20);
					break;
				}
				} 
					

	}

	// 没出牌的点击事件，在主UI类中调用
	void NotChuButtonClick() {
		// Acts only in state 17 while the player is waiting, so taps during other seats' turns are
		// ignored.
		int state = MainUI.uiinstance.GetState();
		if (state == 17) 
           
		{           
			if (!MainUI.uiinstance.IsWaiting())
			{         
				return;
	        }
			// When ChuPai2_Guo refuses the pass, the dialog only plays a sound on OK and the turn
			// stays open.
			if(!MainUI.uiinstance.ChuPai2_Guo())
			{
				
				new AlertDialog.Builder(MainUI.uiinstance)

				.setTitle("友情提示")
		
				.setMessage("你必须选择出牌！")
		        		
				.setPositiveButton("确定",
				
				new DialogInterface.OnClickListener() 
				
				{

					public void onClick(DialogInterface dialog,

					int which) {
						MainUI.uiinstance.Lemon.Play(1);
					}

				})

				.show();

				return;

			}

				
			{
				MainUI.uiinstance.SetIsWaiting(false);
				m_Paint.ClearSel();
				// 播放不要声音
            	if(MainUI.uiinstance.Lemon.isopensound==true)
            	{
            		System.out.println("不要按钮调用");
	            // Rounding a value in [0, 3) gives 0 to 3, so the clip index is 1 to 4; ends come
	            // up half as often, e.g. index 1 only for random values below 0.5, one chance in
	            // six.
	            int buyaoIndex = (int)Math.round(Math.random()*3); //获取随机数
				if(MainUI.uiinstance.Lemon.selfSound==true)
				{
					MainUI.uiinstance.Lemon.PlayManBuyao(buyaoIndex+1);
					
				}else {MainUI.uiinstance.Lemon.PlayWomanBuyao(buyaoIndex+1);}
            	}
				invalidate();
				// Goon runs 1000 ms later for the next seat.
				StartTimer2(1000);
			}
		}
	}

	// 出牌按钮的事件，在主UI类中调用
	void ChuButtonClick() {
		int state = MainUI.uiinstance.GetState();
		if (state == 17) 
           
		{           
			if (!MainUI.uiinstance.IsWaiting())
			{         
				return;
	        }
			m_Paint.ReadSelCardToSelList();
			// With nothing selected and a hint available, the tap only selects the hinted cards; a
			// second tap submits them.
			if ((m_Paint.m_lstSel.size() == 0) && MainUI.uiinstance.GetTiShi() == true) {
				m_Paint.ReadTiShiSel();
				MainUI.uiinstance.m_panelView.invalidate();
				return;
			}

			// 将选牌数据转换为可处理的格式
			MainUI.uiinstance.SetSelPokers(m_Paint.m_selCards,
					m_Paint.m_selCardCount);

			// 检查牌权和规则
            int canChu = MainUI.uiinstance.PeopleCanChu();
			// A rejection leaves waiting true, so the player can change the selection and try
			// again.
			switch (canChu) {
			case CHU2_R_NOPOKER:
				new AlertDialog.Builder(MainUI.uiinstance)

				.setTitle("友情提示").setMessage("出乱了哦！")

				.setPositiveButton("确定",
				new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog,
					int which) {
						MainUI.uiinstance.Lemon.Play(1);
					}

				}).show();

				break;
			case CHU2_R_MAXHUA:
				new AlertDialog.Builder(MainUI.uiinstance)

				.setTitle("友情提示")
						.setMessage("没按规则出！")
		
				.setPositiveButton("确定",
				
				new DialogInterface.OnClickListener()
						
		        		{

					public void onClick(DialogInterface dialog,
					int which) {
						MainUI.uiinstance.Lemon.Play(1);
					}

				}).show();

				break;

			case CHU2_R_HASHUA_NOCHU:
				new AlertDialog.Builder(MainUI.uiinstance)

				.setTitle("友情提示").setMessage("太小了！")

				.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
					int which) {
						MainUI.uiinstance.Lemon.Play(1);
					}

				})

				.show();

				break;

			case CHU2_R_HASLIANDUI_NOCHU:
				new AlertDialog.Builder(MainUI.uiinstance)

				.setTitle("友情提示")

				.setMessage("你没选择到扑克哦！")

				.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
					int which) {

						MainUI.uiinstance.Lemon.Play(1);

					}

				})

				.show();

				break;
			case CHU2_R_CARDCOUNT:
				new AlertDialog.Builder(MainUI.uiinstance)

				.setTitle("友情提示")

				.setMessage("第一局游戏首轮必须出梅花2！")

				.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
					int which) {

						MainUI.uiinstance.Lemon.Play(1);

					}

				})

				.show();

				break;
			
			case CHU2_R_SUCCEED:
				// Waiting is cleared first so further taps are ignored while the play resolves.
				MainUI.uiinstance.SetIsWaiting(false);
				int result = MainUI.uiinstance.ChuPai2();
				int mRoundNum = MainUI.uiinstance.GetMRoundNum();
				
				System.out.println("rr==手动出牌mRoundNum============"+mRoundNum);
				
				// Seat 0 is recorded as the last to act so later sound and type lookups refer to
				// the player.
				MainUI.uiinstance.SetJustOperaterIndex(0);
				//手动出牌
				if(mRoundNum==4)
				{
					MainUI.uiinstance.SetMChuIndex(-1);
				}
				
				// Results 0 and 2 end the game; state 20 is set but no timer is started.
				if (result == 0
						|| result == 2) {
					// -----------声音
					if(MainUI.uiinstance.Lemon.isopensound==true)
					{
						m_Paint.playsound(0,MainUI.uiinstance.Lemon.selfSound);
					}
					MainUI.uiinstance.SetState(20);
				
				} else if (result == 11) 
				{
					// From here on, the steps match the result-11 path in Goon, so a full trick is
					// collected and cleared the same way whoever completed it.
					MainUI.uiinstance.GetChuType(0);
    				MainUI.uiinstance.SetJustOperaterIndex(0);
    				
					// -------------声音
					if(MainUI.uiinstance.Lemon.isopensound==true)
					{
						m_Paint.playsound(0,MainUI.uiinstance.Lemon.selfSound);
					}
					//----------
					if(mRoundNum==4)
					{
		        		//------清空
		        		MainUI.uiinstance.m_panelView.m_Paint.people0.clear();
		        		MainUI.uiinstance.m_panelView.m_Paint.people1.clear();
		        		MainUI.uiinstance.m_panelView.m_Paint.people2.clear();
		        		MainUI.uiinstance.m_panelView.m_Paint.people3.clear();
		        		 for(int i=0;i<4;i++)
							{
								MainUI.uiinstance.GetChuCards(i, MainUI.uiinstance.m_panelView.m_Paint.m_chuCards);
								
								int img=MainUI.uiinstance.GetImgIndex(MainUI.uiinstance.m_panelView.m_Paint.m_chuCards[0]);
								
								switch(i)
								{
								case 0:
									MainUI.uiinstance.m_panelView.m_Paint.people0.add(img);
			            			break;
								case 1:
									MainUI.uiinstance.m_panelView.m_Paint.people1.add(img);
			            			break;
								case 2:
									MainUI.uiinstance.m_panelView.m_Paint.people2.add(img);
			            			break;
								case 3:
									MainUI.uiinstance.m_panelView.m_Paint.people3.add(img);
			            			break;
								}
								
							}
		        		 // Either branch restarts the Goon chain paused while the player was
		        		 // waiting.
		        		 StartTimerupdatefen();
					}else{
						StartTimer2(1500);
					}
					
				}

				// Selection is cleared after any successful play, whatever ChuPai2 returned.
				m_Paint.ClearSel();
				invalidate();
				break;
			}
		}

	}
}
