/*
 * Lays out up to three level targets side by side, each a view built from the targetDescItem
 * layout that shows the target's editor image and, optionally, its count. The bar sizes itself to
 * span the items it placed.
 */
package ui.passcondition;

import cn.lorrolix.match3.core.entity.PassCondition;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.level.loader.ElementImages;
import app.level.target.TargetPair;
import app.media.session.rpc.ActorLookup;

import app.text.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示关卡目标的panel
 */
public class PassConditionBar extends Group {
	
	public List<PassConditionItem> items = new ArrayList<PassConditionItem>();
	
	public PassConditionBar(PassCondition passCondition,boolean showTargetCountLabel) {
		
		float ox = 0;
		float oy = 0;
		int i=0;
		for(TargetPair target:passCondition.getTargets()) {
			// Targets without a type or with a count of zero or less are skipped and do not use up
			// one of the three slots.
			if(target.type == null || target.targetCount<=0)continue;
			if(i>=3)break;
			PassConditionItem item = new PassConditionItem(target.type, target.targetCount,showTargetCountLabel);
			item.setPosition(ox, oy);
			this.addActor(item);
			items.add(item);
			
			ox += 120;
			i++;
		}
		
		// With no valid targets the bar is zero by zero.
		float width = items.size() > 0 ? items.get(0).getWidth() : 0;
		float height = items.size() > 0 ? items.get(0).getHeight() : 0;
		// The width is the first item's width plus 120 for each further item; three items of width
		// 100 give 340.
		width += Math.max(i - 1, 0) * 120;
		
		this.setSize(width, height);
	}
	
	public static class PassConditionItem extends Group  {
		public int count;
		public String itemName;
		public boolean labelVisible;
		public Image img;
		public Label numLabel;
		
		public PassConditionItem(String itemName, int count,boolean labelVisible) {
			this.count = count;
			this.itemName = itemName;
			this.labelVisible = labelVisible;
			
			Group view = ActorLookup.createActor("targetDescItem", Group.class);
			view.setPosition(0, 0);
			this.setSize(view.getWidth(), view.getHeight());
			this.addActor(view);
			img = view.findActor("img");
			
			numLabel = view.findActor("numLabel");
			MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), this.count, numLabel);
			// Centres the count label within its parent using its preferred width, which is read
			// after the text is set.
			numLabel.setX(numLabel.getParent().getWidth() / 2 - numLabel.getPrefWidth() / 2);
			numLabel.setVisible(this.labelVisible);
			
			Image sourceImage = ElementImages.getEditorElementImage(this.itemName);
			img.setDrawable(sourceImage.getDrawable());
			
			setSize(view.getWidth(), view.getHeight());
		}
		
	}
}
