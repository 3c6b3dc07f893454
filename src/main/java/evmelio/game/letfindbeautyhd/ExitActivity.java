/*
 * Shows a choice between leaving and staying. Confirm closes only this screen, while Cancel brings
 * the launcher back first.
 */
package evmelio.game.letfindbeautyhd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ExitActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No other screen is started here, so closing this one leaves the app.
				finish();
			}
		});
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The launcher finished itself before opening this screen, so it is started again.
				startActivity(new Intent(ExitActivity.this, LauncherActivity.class));
				// Finishing after the start removes this screen, leaving the fresh launcher on
				// top.
				finish();
			}
		});
	}
}
