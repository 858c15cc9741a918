// Stand-in for the sign-in SDK's SapiConfiguration: the settings SapiAccountManager.init takes.
// The stand-in talks to no server, so it keeps only the context; the product-line keys,
// environment, social sign-ins and debug flag are taken and not kept.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;

public class SapiConfiguration {
	final Context context;

	SapiConfiguration(Context context) {
		this.context = context;
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
			return this;
		}

		public Builder fastLoginSupport(FastLoginFeature... features) {
			return this;
		}

		public Builder setRuntimeEnvironment(Domain domain) {
			return this;
		}

		public Builder debug(boolean debug) {
			return this;
		}

		public SapiConfiguration build() {
			return new SapiConfiguration(context);
		}
	}
}
