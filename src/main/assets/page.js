// The functions PrivacyActivity calls on the bundled policy and agreement pages.
function setCompany(name) { var e = document.querySelectorAll('.company'); for (var i = 0; i < e.length; i++) e[i].textContent = name; }
function textModify(name) { var e = document.querySelectorAll('.app'); for (var i = 0; i < e.length; i++) e[i].textContent = name; }
function setNotice(text) { document.getElementById('notice').textContent = text; }
