/*
 * Holds the tutorial steps parsed from a level's help file; init prepares each step's motion
 * positions and guide values and returns this so it can be chained after parsing.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

public class HelpData {
	private HelpStep[] steps;
	
	public HelpStep[] getSteps() {
		return steps;
	}

	public HelpData init(){
		if(steps!=null && steps.length>0){
			for(HelpStep helpStep : steps){
				if(helpStep.getMotion()!=null){
					helpStep.initMotionPosArray();
				}
				if(helpStep.getGuide()!=null){
					helpStep.getGuide().initGuide();
				}
			}
		}
		return this;
	}

	public void setSteps(HelpStep[] steps) {
		this.steps = steps;
	}

	@Override
	public String toString() {
		return new StringBuilder("HelpData [steps=").append(Arrays.toString(steps)).append("]").toString();
	}
}
