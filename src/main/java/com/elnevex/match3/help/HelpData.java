/*
 * Holds a help step array and, through init, prepares each step's motion position array, returning
 * itself so loading and setup can chain.
 */
package com.elnevex.match3.help;

import java.util.Arrays;

public class HelpData
{
	private HelpStep[] steps;

	public HelpStep[] getSteps()
	{
		return steps;
	}

	public void setSteps(HelpStep[] steps)
	{
		this.steps = steps;
	}

	public HelpData init()
	{
		// A null or empty array is left untouched; init still returns this.
		if(this.steps != null && this.steps.length > 0)
		{
			for (HelpStep step : steps)
			{
				// Steps without a motion are skipped.
				if(step.getMotion() != null)
					step.getMotion().initPosArray();
				
			}
		}
			
		
		return this;
	}

	@Override
	public String toString()
	{
		return "HelpData [steps=" + Arrays.toString(steps) + "]";
	}
	
}
