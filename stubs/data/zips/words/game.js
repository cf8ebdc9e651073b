var params = new URLSearchParams(location.search);
document.getElementById('level').textContent = 'Level ' + (params.get('level') || '1');
